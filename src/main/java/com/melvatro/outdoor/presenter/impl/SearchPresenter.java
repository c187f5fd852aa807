/*
 * Runs paged searches for a query string through the search use case on an IO thread and shows the
 * results in the attached view on the main thread. It keeps a page cursor, currentPageIndex, which
 * advances before each request and moves back when a page is empty or the request fails. Errors go
 * straight to the view: the throwable's message if it has one, otherwise a fixed fallback string.
 * attachView must be called first.
 */
package com.melvatro.outdoor.presenter.impl;

import android.text.TextUtils;
import android.util.Log;

import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.melvatro.outdoor.model.usecases.ISearchUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.ISearchPresenter;
import com.melvatro.outdoor.view.ISearchView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchPresenter implements ISearchPresenter {
    private ISearchUseCase searchUseCase;
    private ISearchView searchView;
    /**
     * Next page index. It is not reset when queryParam changes; only the two-argument query sets
     * it.
     */
    private int currentPageIndex = 0;

    @Override public void query(String queryParam) {
        // Requests the current index and advances the cursor, e.g. index 0 is sent and the field
        // becomes 1.
        searchUseCase.query(queryParam, this.currentPageIndex++)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<SearchResult>>() {
                @Override
                public void call(List<SearchResult> searchResults) {
                    Log.d("wbk", "searchResults's size is " + searchResults.size());
                    // An empty result moves the cursor back, so the next call asks for the same
                    // index again. The empty list still reaches the view.
                    if (searchResults.size() == 0) {
                        SearchPresenter.this.currentPageIndex--;
                    }
                    searchView.listSearchResults(searchResults);
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    Log.d("wbk", "查询时出错了......");
                    SearchPresenter.this.currentPageIndex--;
                    // A null throwable, or one with a null or empty message, falls through to the
                    // fixed fallback text.
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        searchView.showError(throwable.getMessage());
                        Log.d("wbk", "Throwable 's message is " + throwable.getMessage());
                    } else {
                        searchView.showError("服务器繁忙，请稍后再试");
                    }
                }
            });
    }

    @Override public void query(String queryParam, int pageIndex) {
        // For example, query("x", 0) starts a fresh search from page 0.
        this.currentPageIndex = pageIndex;
        query(queryParam);
    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {

    }

    @Override public void attachView(ISearchView view) {
        this.searchView = view;
        this.searchUseCase = DaggerModelInteracter.create().makerSearchUsecase();
    }
}
