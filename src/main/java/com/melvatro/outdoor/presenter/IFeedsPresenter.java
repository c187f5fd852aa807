/*
 * Presenter for ITalentShowView that is also an XListView listener, fetching latest or more feeds.
 */
package com.melvatro.outdoor.presenter;

import com.huewu.pla.custom.XListView;
import com.melvatro.outdoor.view.ITalentShowView;

public interface IFeedsPresenter extends IPresenter<ITalentShowView>, XListView.IXListViewListener {

    public void fetchLastestFeeds();

    public void addMoreFeeds();
    
}
