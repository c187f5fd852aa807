/*
 * Feed use-case contract whose operations all return RxJava Observables. It covers paged feed
 * loading, a user's comments and timeline, and feed deletion with an integer result.
 */
package com.melvatro.outdoor.model.usecases;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface IFeedsUsecase extends IUseCase {

    Observable<List<FeedItem>> fetchFeedsItem();

    Observable<List<FeedItem>> fetchMoreFeeds();

    Observable<List<FeedItem>> listMyComments(int start);


    /**
     * 根据用户Id获得多动状时间轴
     * @param userId
     * @return
     */
    Observable<Map<String,Object>> fetchUserTimeLine(String userId);

    Observable<Integer> deleteFeed(String feedId);

}
