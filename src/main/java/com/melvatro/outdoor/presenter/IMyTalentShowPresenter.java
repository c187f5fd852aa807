/*
 * Presenter contract for IMyTalentShowView: loading the talent show list and deleting one given
 * FeedItem.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IMyTalentShowView;
import com.umeng.comm.core.beans.FeedItem;

public interface IMyTalentShowPresenter extends IPresenter<IMyTalentShowView> {

    public void loadMyTalentShow(Context context);

    public void deleteFeed(Context context , FeedItem feedItem);
}
