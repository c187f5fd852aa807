/*
 * Fetches one page of comment feed items through the feeds use case on the io scheduler and passes
 * each emitted list to the view on the main thread. attachView must be called first, because it
 * sets both the view and the use case that loadComments uses.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IFeedsUsecase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IMyCommentPresenter;
import com.melvatro.outdoor.view.impl.IMyCommentView;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCommentPresenter implements IMyCommentPresenter {

    private IMyCommentView commentView;
    private IFeedsUsecase feedsUsecase;

    @Override
    public void attachView(IMyCommentView commentView) {
        this.commentView = commentView;
        feedsUsecase = DaggerModelInteracter.create().makerFeedsUsecase();
    }

    @Override
    public void loadComments(Context context, int page) {
        // page is passed unchanged to listMyComments. Loading is hidden on completion and on
        // error, and errors also go to ErrorMessageFactory.
        feedsUsecase.listMyComments(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FeedItem>>() {
                    @Override
                    public void onCompleted() {
                        commentView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        commentView.hideLoading();
                        ErrorMessageFactory.disposeErrorMessage(throwable, new ErrorDispose());
                    }

                    @Override
                    public void onNext(List<FeedItem> feedItems) {
                        commentView.showComments(feedItems);
                    }
                });
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }
}
