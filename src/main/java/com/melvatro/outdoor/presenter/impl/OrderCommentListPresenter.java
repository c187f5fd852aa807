/*
 * Loads one page of order comments through the comment use case, filtered by filter, resort id and
 * product id, and shows it in the attached view. The request runs on an IO thread and the results
 * arrive on the main thread. attachView has to be called before listOrderComment so both fields
 * are set. The Context parameter is accepted but not used here.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.model.beans.order.Comment;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOrderCommentUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IOrderCommentListPresenter;
import com.melvatro.outdoor.view.IOrderCommentListView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCommentListPresenter implements IOrderCommentListPresenter{
    private IOrderCommentListView  orderCommentListView;
    private IOrderCommentUseCase orderCommentUseCase;
    @Override public void attachView(IOrderCommentListView view) {
        orderCommentListView = view;
        orderCommentUseCase= DaggerModelInteracter.create().makerOrderCommentUseCase();
    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {

    }

    @Override public void listOrderComment(Context context, int filter, String resortId,
        String productId, int pageIndex, int pageSize) {
        // Each emitted list goes to listOrderCommentView. hideLoading runs once, on completion or
        // on error, and not for each list.
        orderCommentUseCase.listOrderComments(filter,resortId,productId,pageIndex,pageSize).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Comment>>() {
            @Override public void onCompleted() {
                orderCommentListView.hideLoading();
            }

            @Override public void onError(Throwable e) {
                // Errors go through ErrorMessageFactory with a new ErrorDispose before the loading
                // indicator is hidden.
                ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                orderCommentListView.hideLoading();
            }

            @Override public void onNext(List<Comment> comments) {
                orderCommentListView.listOrderCommentView(comments);
            }
        });
    }
}
