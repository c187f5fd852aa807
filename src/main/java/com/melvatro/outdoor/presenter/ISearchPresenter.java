package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.ISearchView;

public interface ISearchPresenter extends IPresenter<ISearchView> {
    void query(String keyWords);

    /**
     * Overload that adds an int to the keyword query.
     */
    void query(String keyWords, int paramInt);
}
