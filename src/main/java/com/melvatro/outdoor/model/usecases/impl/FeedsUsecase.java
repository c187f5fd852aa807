/*
 * Wraps the feeds repository, obtained once in the constructor, into Observables for the feed
 * screens. The latest and more-feeds calls unwrap the response list, drop items without image URLs
 * and collect the rest back into one list. The user timeline call also builds per-feed maps of
 * thumbnail and original image URLs. The comments call merges posted and received comments and
 * sorts them newest first. Empty ids are rejected by throwing before any Observable is built.
 */
package com.melvatro.outdoor.model.usecases.impl;

import android.text.TextUtils;

import com.melvatro.outdoor.model.repository.IFeedsRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IFeedsUsecase;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class FeedsUsecase implements IFeedsUsecase {

    private IFeedsRepository feedsRepository;


    public FeedsUsecase() {
        this.feedsRepository = DaggerRepositoryComponent.create().provideFeedsRepository();
    }

    @Override
    public Observable<List<FeedItem>> fetchFeedsItem() {

        // toList waits for the repository Observable to complete and gathers the surviving items
        // from every response it emitted into one list, so two responses holding 3 and 2 picture
        // feeds give one list of 5; first() then emits that single list, and an empty result still
        // yields an empty list.
        return feedsRepository.fetchLastestFeeds()
                .map(new Func1<FeedsResponse, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(FeedsResponse feedsResponse) {
                        return feedsResponse.result;
                    }
                })
                .flatMap(new Func1<List<FeedItem>, Observable<FeedItem>>() {
                    @Override
                    public Observable<FeedItem> call(List<FeedItem> feedItems) {
                        return Observable.from(feedItems);
                    }
                })
                .filter(new Func1<FeedItem, Boolean>() {
                    @Override
                    public Boolean call(FeedItem feedItem) {
                        // A feed whose imageUrls is null or empty is dropped, so posts without
                        // pictures never reach the result.
                        return feedItem.imageUrls != null && feedItem.imageUrls.size() > 0;
                    }
                })
                .toList()
                .first();
    }

    @Override
    public Observable<Map<String, Object>> fetchUserTimeLine(String uid) {
        // The check runs at call time, so an empty uid throws InvalidParameterException to the
        // caller instead of arriving as an Observable error.
        if (TextUtils.isEmpty(uid)){
            throw new InvalidParameterException("uid 为空");
        }

        return feedsRepository.fetchUserTimeLine(uid)
                .map(new Func1<FeedsResponse, Map<String, Object>>() {

                    @Override
                    public Map<String, Object> call(FeedsResponse feedsResponse) {
                        // A null response maps to a null map. Otherwise the map has the keys
                        // items, thumbnails and origin, and the last two map each feed id to its
                        // image URLs in image order. A feed with two images therefore gets two
                        // thumbnails and two originals at matching positions. Feeds sharing an id
                        // keep only the last one's lists.
                        Map<String, Object> map = null;
                        if (feedsResponse != null) {
                            map = new HashMap<>();
                            map.put("items", feedsResponse.result);
                            Map<String, List<String>> thumbnailMap = new HashMap<>();
                            Map<String, List<String>> originMap = new HashMap<>();

                            List<String> images = null;
                            List<String> originImages = null;
                            for (FeedItem feedItem : feedsResponse.result) {
                                images = new ArrayList<>();
                                originImages = new ArrayList<>();
                                for (ImageItem imageItem : feedItem.getImages()) {
                                    images.add(imageItem.thumbnail);
                                    originImages.add(imageItem.originImageUrl);
                                }
                                thumbnailMap.put(feedItem.id, images);
                                originMap.put(feedItem.id, originImages);
                            }

                            map.put("thumbnails", thumbnailMap);
                            map.put("origin", originMap);

                        }

                        return map;
                    }
                });

    }

    @Override
    public Observable<Integer> deleteFeed(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            throw new InvalidParameterException("feedId 为空");
        }
        return feedsRepository.deleteFeed(feedId);
    }

    @Override
    public Observable<List<FeedItem>> listMyComments(int start) {

        // concat subscribes to received comments only after the posted comments complete, and
        // toList gathers both emitted lists into a list of lists; first() takes that one combined
        // emission.
        return Observable.concat(
                feedsRepository.fetchPostedComments(start),
                feedsRepository.fetchReceivedComments(start))
                .toList()
                .first()
                .map(new Func1<List<List<FeedItem>>, List<FeedItem>>() {

                    @Override
                    public List<FeedItem> call(List<List<FeedItem>> lists) {
                        // Posted comments are added before received ones, and because
                        // Collections.sort is stable, items with equal times keep posted ahead of
                        // received.
                        List<FeedItem> tempList = new ArrayList<FeedItem>();
                        for (List<FeedItem> list : lists) {
                            tempList.addAll(list);
                        }
                        sortByTime(tempList);
                        return tempList;
                    }
                });
    }

    @Override
    public Observable<List<FeedItem>> fetchMoreFeeds() {
        // Same unwrap, per-item filter and regroup as fetchFeedsItem, applied to the repository's
        // fetchMoreFeeds response.
        return feedsRepository.fetchMoreFeeds()
                .map(new Func1<FeedsResponse, List<FeedItem>>() {
                    @Override
                    public List<FeedItem> call(FeedsResponse feedsResponse) {
                        return feedsResponse.result;
                    }
                })
                .flatMap(new Func1<List<FeedItem>, Observable<FeedItem>>() {
                    @Override
                    public Observable<FeedItem> call(List<FeedItem> feedItems) {
                        return Observable.from(feedItems);
                    }
                })
                .filter(new Func1<FeedItem, Boolean>() {
                    @Override
                    public Boolean call(FeedItem feedItem) {
                        return feedItem.imageUrls != null && feedItem.imageUrls.size() > 0;
                    }
                })
                .toList()
                .first();

    }

    /**
     * 通过时间先后排序
     *
     * @param items
     */
    private void sortByTime(List<FeedItem> items) {
        // Newest first: publishTime is parsed as a long, so 1700 sorts before 1600. A non-numeric
        // time makes Long.valueOf throw NumberFormatException while sorting. Equal times compare
        // as 0.
        Comparator<FeedItem> comparator = new Comparator<FeedItem>() {

            @Override
            public int compare(FeedItem f1, FeedItem f2) {
                return Long.valueOf(f2.publishTime).compareTo(Long.valueOf(f1.publishTime));
            }
        };
        Collections.sort(items, comparator);
    }
}
