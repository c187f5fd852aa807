package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.order.Comment;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Does not extend IRepository, so it has none of the add, getById, update or remove methods.
 * Only saveOrderComments takes a userId, as a String.
 */
public interface IOrderCommentRepository {

    /**
     * 获取评论列表信息
     *
     * @param filter
     * @param resortId
     * @param productId
     * @param pageIndex
     * @param pageSize
     * @return
     */
    Observable<List<Comment>> listOrderComment(int filter, String resortId, String productId, int pageIndex,
                                               int pageSize);

    /**
     * 发表评论
     *
     * @param userId
     * @param orderId
     * @param score
     * @param content
     * @param files
     * @return
     */
    Observable<Integer> saveOrderComments(String userId, String orderId,
                                          float score, String content, List<File> files);

}
