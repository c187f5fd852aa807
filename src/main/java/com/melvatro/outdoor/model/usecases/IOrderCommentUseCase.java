package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.model.beans.order.Comment;

import java.util.List;

import rx.Observable;

public interface IOrderCommentUseCase extends IUseCase {

    /**
     * page and count select one page of comments; commentType is passed through as given.
     */
    Observable<List<Comment>> listOrderComments(int commentType, String resortId, String productId, int page, int count);

    Observable<Integer> saveOrderComment(final String userId, final String orderId, final float rate, final String content, List<ImageItem> imageItems);

}
