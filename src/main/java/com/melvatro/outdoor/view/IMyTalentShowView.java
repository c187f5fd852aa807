package com.melvatro.outdoor.view;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;
import java.util.Map;

/**
 * User's own feeds with thumbnail and original image lists keyed by feed id, plus the delete result.
 */
public interface IMyTalentShowView extends IView{
    void showMyTalentShow(List<FeedItem> feedItems,Map<String ,List<String >> thumbnailMap,Map<String ,List<String >> originMap) ;
    void deleteFeedSuc();
}
