/*
 * Feed screen: replaces the feed list, appends a next page, reports that no pages remain with a
 * message, and exposes its DialogUtil.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

public interface ITalentShowView extends IView{
    void refreshFeedsView(List<FeedItem> feedItems);
    void addNextPageToView(List<FeedItem> feedItems);
    public void nonMorePage(String msg);
    DialogUtil getDialogUtil();
}
