package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.order.Comment;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Does not extend IRepository, so it has none of the add, getById, update or remove methods.
 * listOrderComment takes userId as an int, while saveOrderComments takes it as a String.
 */
public interface IOrderCommentRepository {

    /**
     * 获取评论列表信息
     *
     * @param page
     * @param productId
     * @param resortId
     * @param userId
     * @param pageSize
     * @return
     */
    Observable<List<Comment>> listOrderComment(int page, String productId, String resortId, int userId,
                                               int pageSize);

    /**
     * 发表评论
     *
     * @param orderId
     * @param content
     * @param star
     * @param userId
     * @param files
     * @return
     */
    Observable<Integer> saveOrderComments(String orderId, String content,
                                          float star, String userId, List<File> files);

}
