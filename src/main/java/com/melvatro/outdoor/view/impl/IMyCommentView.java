/*
 * View contract through which a list of comment feed items is passed to a screen for display.
 */
package com.melvatro.outdoor.view.impl;

import com.melvatro.outdoor.view.IView;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

public interface IMyCommentView extends IView {

	public void showComments(List<FeedItem> feedItems);
	
}
