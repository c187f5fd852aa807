/*
 * Saves and lists order comments through a repository obtained from a new Dagger component on each
 * call. saveOrderComment turns the selected images into files from their compressed paths and
 * keeps only those that exist. Three images with one missing compressed file therefore upload two
 * files.
 */
package com.melvatro.outdoor.model.usecases.impl;

import android.text.TextUtils;

import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.model.beans.order.Comment;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IOrderCommentUseCase;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 订单评论用例的实现.
 */
public class OrderCommentUseCaseImpl implements IOrderCommentUseCase {

	@Override
	public Observable<Integer> saveOrderComment(String userId, String orderId,
			float score, String content, List<ImageItem> images) {
		// Only userId and orderId are checked; score, content and images are passed on as given.
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(orderId)){
			throw new InvalidParameterException("resortId或productId 为空");
		}
		//值转化
		List<File> imageFiles = new ArrayList<>();
		for (ImageItem imageItem : images) {
			File file = new File(imageItem.getCompressPath());
			if (file.exists()) imageFiles.add(file);
		}

		//转换
		return DaggerRepositoryComponent.create().provideOrderCommentRepository()
		.saveOrderComments(userId,orderId,score,content,imageFiles);
	}

	@Override
	public Observable<List<Comment>> listOrderComments(int commentType,
			String resortId, String productId, int page, int count) {
		// Both ids must be non-empty; commentType, page and count are forwarded without range
		// checks.
		if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(resortId)){
			throw new InvalidParameterException("resortId或productId 为空");
		}

		return DaggerRepositoryComponent.create().provideOrderCommentRepository()
				.listOrderComment(commentType, resortId, productId, page, count);
	}

}
