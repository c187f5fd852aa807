/*
 * Feed contract over Umeng community types. The latest, more and user timeline calls emit
 * FeedsResponse; the comment queries take an int start offset and emit FeedItem lists. It extends
 * raw IRepository, so its inherited methods use Object.
 */
package com.melvatro.outdoor.model.repository;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.util.List;

import rx.Observable;

public interface IFeedsRepository extends IRepository {

    /**
     * 首次获取feeds
     */
    Observable<FeedsResponse> fetchLastestFeeds();

    /**
     * 拉取更多的feeds
     */
    Observable<FeedsResponse> fetchMoreFeeds();

    /**
     * 获取特定用户的时间线
     */
    Observable<FeedsResponse> fetchUserTimeLine(String uid);

    /**
     * 获取收到的消息
     */
    Observable<List<FeedItem>> fetchReceivedComments(int start);

    /**
     * 获取发送的消息
     */
    Observable<List<FeedItem>> fetchPostedComments(int start);

    /**
     * 删除目标feed
     */
    Observable<Integer> deleteFeed(String feedId);
}
