package com.melvatro.outdoor.view;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;
import java.util.Map;

/**
 * User's own feeds with string-keyed key and topic lists, plus the delete result.
 */
public interface IMyTalentShowView extends IView{
    void showMyTalentShow(List<FeedItem> feedItems,Map<String ,List<String >> keyMaps,Map<String ,List<String >> topics) ;
    void deleteFeedSuc();
}
