package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.ISearchView;

public interface ISearchPresenter extends IPresenter<ISearchView> {
    void query(String keyWords);

    /**
     * Overload that also sets the page index of the keyword query.
     */
    void query(String keyWords, int pageIndex);
}
