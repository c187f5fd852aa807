/*
 * Wraps the community SDK's callback-style feed, timeline, comment and delete calls in RxJava
 * Observables, so each request runs only when the returned Observable is subscribed and runs again
 * on every new subscription. Every call first checks connectivity and fails fast with a
 * no-connection error, then hands the SDK a listener that turns the SDK response into one onNext
 * plus onCompleted on success, or one onError. A response counts as success only when it is
 * non-null and its errCode is 0. Paging of the real-time feed relies on the static NEXT_PAGE_URL,
 * which fetchLastestFeeds resets and fetchMoreFeeds reads and advances, so a first-page load must
 * succeed before more can be loaded.
 */
package com.melvatro.outdoor.model.repository.impl;

import android.text.TextUtils;
import android.util.Log;

import com.melvatro.outdoor.model.application.ModelApplication;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IFeedsRepository;
import com.melvatro.outdoor.model.util.RequestUtils;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 错误处理
 * 网络连接
 */
public class FeedsRepository implements IFeedsRepository {

    /**
     * Cursor for the real-time feed, shared by all instances because it is static. It is written
     * after each successful fetchLastestFeeds or fetchMoreFeeds: set to the server's nextPageUrl,
     * or to null when that is empty, which marks the last page. It stays null until the first
     * successful fetch, so fetchMoreFeeds fails with an error if it runs first.
     */
    public static String NEXT_PAGE_URL;

    /**
     * get latest feed list
     */
    @Override
    public Observable<FeedsResponse> fetchLastestFeeds() {
        // Nothing below runs when this object is built; Observable.create defers the connectivity
        // check and the SDK request until something subscribes.
        Observable.OnSubscribe<FeedsResponse> subscribe = new Observable.OnSubscribe<FeedsResponse>() {

            @Override
            public void call(final Subscriber<? super FeedsResponse> subscriber) {
                // Checked before touching the SDK so an offline device gets the dedicated
                // no-connection exception; the return keeps the request from being sent after
                // onError has already been delivered.
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                ModelApplication.getInstance().getCommunitySDK().fetchRealTimeFeed(new Listeners.FetchListener<FeedsResponse>() {
                    @Override
                    public void onStart() {
                        subscriber.onStart();
                    }

                    @Override
                    public void onComplete(FeedsResponse feedsResponse) {
                        // Both a null response and a non-zero errCode end in the same generic
                        // RuntimeException here, unlike fetchUserTimeLine, which maps the errCode
                        // through ErrorMessageFactory.
                        if ((feedsResponse != null) && (feedsResponse.errCode == 0)) {
                            // The cursor is replaced on every successful first-page load, so
                            // reloading restarts paging; an empty or null nextPageUrl becomes
                            // null, e.g. a result that fits on one page leaves fetchMoreFeeds with
                            // nothing to load.
                            if (!TextUtils.isEmpty(feedsResponse.nextPageUrl)) {
                                NEXT_PAGE_URL = feedsResponse.nextPageUrl;
                            } else {
                                NEXT_PAGE_URL = null;
                            }
                            Log.d("wbk", feedsResponse.toString() + ", " + feedsResponse.result.size());
                            // The cursor is updated before onNext, so a subscriber that asks for
                            // more feeds from inside onNext already sees the new page URL.
                            subscriber.onNext(feedsResponse);
                            subscriber.onCompleted();
                        } else {
                            Log.d("wbk", "暂无 feeds 数据");
                            subscriber.onError(new RuntimeException("请求没有有效返回"));
                        }
                    }
                });
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * get more feed
     */
    @Override
    public Observable<FeedsResponse> fetchMoreFeeds() {
        Observable.OnSubscribe<FeedsResponse> subscribe = new Observable.OnSubscribe<FeedsResponse>() {

            @Override
            public void call(final Subscriber<? super FeedsResponse> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }

                // With no cursor there is no next page, either because no first page has loaded
                // yet or because the last page had no nextPageUrl; the error stops the SDK from
                // being called with an empty URL.
                if (TextUtils.isEmpty(NEXT_PAGE_URL)) {
                    subscriber.onError(new RuntimeException("下一页为空"));
                    return;
                }

                // The SDK is told to parse the page as FeedsResponse, the same type the first page
                // uses, so both methods emit the same type.
                ModelApplication.getInstance().getCommunitySDK().fetchNextPageData(NEXT_PAGE_URL,
                        FeedsResponse.class, new Listeners.FetchListener<FeedsResponse>() {
                            @Override
                            public void onStart() {
                                subscriber.onStart();
                            }

                            @Override
                            public void onComplete(FeedsResponse feedsResponse) {
                                // Advances the cursor the same way as fetchLastestFeeds; once the
                                // server stops returning a nextPageUrl the cursor becomes null and
                                // later calls fail at the empty-cursor check above.
                                if ((feedsResponse != null) && (feedsResponse.errCode == 0)) {
                                    if (!TextUtils.isEmpty(feedsResponse.nextPageUrl)) {
                                        NEXT_PAGE_URL = feedsResponse.nextPageUrl;
                                    } else {
                                        NEXT_PAGE_URL = null;
                                    }
                                    subscriber.onNext(feedsResponse);
                                    subscriber.onCompleted();
                                } else {
                                    Log.d("wbk", "暂无 feeds 数据");
                                    subscriber.onError(new RuntimeException("请求没有有效返回"));
                                }
                            }
                        });
            }
        };
        return Observable.create(subscribe);
    }


    /**
     * fetch the timeline of the given user
     */
    @Override
    public Observable<FeedsResponse> fetchUserTimeLine(final String uid) {
        Observable.OnSubscribe<FeedsResponse> subscribe = new Observable.OnSubscribe<FeedsResponse>() {

            @Override
            public void call(final Subscriber<? super FeedsResponse> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                // The uid is passed to the SDK as given, with no null or empty check here,
                // together with FEED_TYPE.MULT.
                ModelApplication.getInstance().getCommunitySDK().fetchUserTimeLine(uid, FeedItem.FEED_TYPE.MULT,
                        new Listeners.FetchListener<FeedsResponse>() {
                            @Override
                            public void onStart() {
                                subscriber.onStart();
                            }

                            @Override
                            public void onComplete(FeedsResponse feedsResponse) {
                                // Timeline results leave NEXT_PAGE_URL alone, so loading a user
                                // timeline does not disturb real-time feed paging.
                                if ((feedsResponse != null) && (feedsResponse.errCode == 0)) {
                                    subscriber.onNext(feedsResponse);
                                    subscriber.onCompleted();
                                } else if (feedsResponse == null) {
                                    subscriber.onError(new RuntimeException("请求没有有效返回"));
                                } else {
                                    // A non-null response with a non-zero errCode is mapped
                                    // through ErrorMessageFactory so the caller gets an error
                                    // specific to that code, while a null response gets the
                                    // generic RuntimeException.
                                    subscriber.onError(ErrorMessageFactory.createRequestErrorException(feedsResponse.errCode));
                                }
                            }
                        });
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * fetch the comments received by the local user
     */
    @Override
    public Observable<List<FeedItem>> fetchReceivedComments(final int start) {
        // Emits only the list held in the response's result field, not the whole response; start
        // is passed straight to the SDK.
        Observable.OnSubscribe<List<FeedItem>> subscribe = new Observable.OnSubscribe<List<FeedItem>>() {

            @Override
            public void call(final Subscriber<? super List<FeedItem>> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                // SimpleFetchListener is used here, so unlike the feed methods no onStart is
                // forwarded to the subscriber.
                ModelApplication.getInstance().getCommunitySDK().fetchReceivedComments(start, new Listeners.SimpleFetchListener<FeedCommentResponse>() {
                    @Override
                    public void onComplete(FeedCommentResponse feedCommentResponse) {
                        if ((feedCommentResponse != null) && (feedCommentResponse.errCode == 0)) {
                            subscriber.onNext(feedCommentResponse.result);
                            subscriber.onCompleted();
                        } else if (feedCommentResponse == null) {
                            subscriber.onError(new RuntimeException("请求没有有效返回"));
                        } else {
                            subscriber.onError(ErrorMessageFactory.createRequestErrorException(feedCommentResponse.errCode));
                        }
                    }
                });
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * fetch comments posted by the local user
     */
    @Override
    public Observable<List<FeedItem>> fetchPostedComments(final int start) {
        Observable.OnSubscribe<List<FeedItem>> subscribe = new Observable.OnSubscribe<List<FeedItem>>() {

            @Override
            public void call(final Subscriber<? super List<FeedItem>> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                // Same flow and error mapping as fetchReceivedComments, only calling the SDK's
                // posted-comments request.
                ModelApplication.getInstance().getCommunitySDK().fetchPostedComments(start, new Listeners.SimpleFetchListener<FeedCommentResponse>() {
                    @Override
                    public void onComplete(FeedCommentResponse feedCommentResponse) {
                        if ((feedCommentResponse != null) && (feedCommentResponse.errCode == 0)) {
                            subscriber.onNext(feedCommentResponse.result);
                            subscriber.onCompleted();
                        } else if (feedCommentResponse == null) {
                            subscriber.onError(new RuntimeException("请求没有有效返回"));
                        } else {
                            subscriber.onError(ErrorMessageFactory.createRequestErrorException(feedCommentResponse.errCode));
                        }
                    }
                });
            }
        };
        return Observable.create(subscribe);
    }

    /**
     * delete the feed with the given id
     */
    @Override
    public Observable<Integer> deleteFeed(final String feedId) {
        Observable.OnSubscribe<Integer> subscribe = new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                if (!RequestUtils.isThereInternetConnection()) {
                    subscriber.onError(ErrorMessageFactory.createNoConnectionException());
                    return;
                }
                ModelApplication.getInstance().getCommunitySDK().deleteFeed(feedId, new Listeners.CommListener() {

                    @Override
                    public void onStart() {
                        subscriber.onStart();
                    }

                    @Override
                    public void onComplete(Response response) {
                        if ((response != null) && (response.errCode == 0)) {
                            // The emitted Integer is the errCode, which on this path is always 0,
                            // so any onNext means the delete was confirmed.
                            subscriber.onNext(response.errCode);
                            subscriber.onCompleted();
                        } else if (response == null) {
                            subscriber.onError(new RuntimeException("请求没有有效返回"));
                        } else {
                            subscriber.onError(ErrorMessageFactory.createRequestErrorException(response.errCode));
                        }
                    }
                });
            }
        };
        return Observable.create(subscribe);
    }

    @Override
    public Object getById(Serializable id) {
        return null;
    }

    @Override
    public void add(Object vo) {

    }

    @Override
    public void remove(Serializable id) {

    }

    @Override
    public void update(Object vo) {

    }
}
