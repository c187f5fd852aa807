/*
 * Fetches pages of news from the news use case on an IO thread and hands each page to the attached
 * view on the Android main thread. attachView has to run first, since it sets both the view and
 * the use case that query relies on. The presenter keeps a page cursor, currentPageIndex. query
 * advances it before each request and steps it back when a page comes back empty or the request
 * fails, so the next query asks for the same index again.
 */
package com.melvatro.outdoor.presenter.impl;

import android.util.Log;

import com.melvatro.outdoor.model.beans.news.NewsResult;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.INewsUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.INewsPresenter;
import com.melvatro.outdoor.view.ISkingNewsView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewsPresenter implements INewsPresenter {
    private INewsUseCase newsUseCase;
    private ISkingNewsView newsView;
    /**
     * Index of the next page to request; it starts at 0 and both query overloads share it.
     */
    private int currentPageIndex = 0;

    @Override public void query() {
        // The post-increment passes the current index and advances the cursor in one step, e.g.
        // index 2 is requested and the field becomes 3.
        newsUseCase.query(this.currentPageIndex++)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<List<NewsResult>>() {
                @Override
                public void call(List<NewsResult> newsResults) {
                    Log.d("wbk", "newsResults's size is " + newsResults.size());
                    // An empty page means there is nothing at the requested index, so the cursor
                    // moves back; with index 3 requested and the field at 4, it returns to 3. The
                    // empty list is still passed to the view.
                    if (newsResults.size() == 0) {
                        NewsPresenter.this.currentPageIndex--;
                    }
                    newsView.listNewsResults(newsResults);
                    newsView.hideLoading();
                }
            }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {
                    Log.d("wbk", "查询时出错了......");
                    // On error the cursor is stepped back the same way, so the failed page is
                    // requested again next time.
                    NewsPresenter.this.currentPageIndex--;
                    ErrorMessageFactory.disposeErrorMessage(throwable, new ErrorDispose());
                    newsView.hideLoading();
                }
            });
    }

    @Override public void query(int pageIndex) {
        // Sets the cursor, e.g. to 0 for a refresh, before query() requests that page.
        this.currentPageIndex = pageIndex;
        query();
    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {

    }

    @Override public void attachView(ISkingNewsView view) {
        this.newsView = view;
        this.newsUseCase = DaggerModelInteracter.create().makerNewsUsecase();
    }
}
