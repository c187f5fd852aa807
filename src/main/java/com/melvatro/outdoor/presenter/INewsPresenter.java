/*
 * News presenter for ISkingNewsView; query comes with and without a page number.
 */
package com.melvatro.outdoor.presenter;

import com.melvatro.outdoor.view.ISkingNewsView;

public interface INewsPresenter extends IPresenter<ISkingNewsView> {

    void query();

    void query(int page);
}
