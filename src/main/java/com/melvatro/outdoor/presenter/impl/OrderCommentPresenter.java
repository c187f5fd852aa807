/*
 * Publishes a comment on an order for the logged-in account, with a score, text and selected
 * images, through the comment use case. attachView must run first to set the view and the use
 * case. The account is read from MelvaTroAccountManager on each call. Without one, the view only
 * gets an error message and no request is sent. While a request runs the view shows a loading
 * message, then a success or failure message and the matching publishSucView or publishFailView
 * callback.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOrderCommentUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IOrderCommentPresenter;
import com.melvatro.outdoor.view.IOrderCommentView;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCommentPresenter implements IOrderCommentPresenter{
    IOrderCommentView orderCommentView;
    IOrderCommentUseCase orderCommentUseCase;
    @Override public void attachView(IOrderCommentView view) {
        orderCommentView = view;
        orderCommentUseCase= DaggerModelInteracter.create().makerOrderCommentUseCase();
    }

    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void destory() {

    }

    @Override public void publishComment(final Context context, String orderID, float score,
                                         String contents, List<ImageItem> pics) {
        OathAccount oathAccount= MelvaTroAccountManager.getManager().getOathAccount(context);
        // A null account means no user is logged in, so the save request is skipped entirely.
        if(oathAccount==null){
            orderCommentView.showError(context.getString(R.string.me_login_refuse_remind));
        }else {
            orderCommentView.showLoading(context.getText(R.string.order_comment_publish_loading).toString());
            // The contents are trimmed before saving, so "  great  " is sent as "great"; a null
            // contents would throw here. The uid comes from the account looked up above.
            orderCommentUseCase.saveOrderComment(oathAccount.getUid(),orderID,score,contents.trim(),pics).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                // Only completion signals success; the Integer emitted in onNext is ignored.
                @Override public void onCompleted() {
                    orderCommentView.showRightLoading(context.getString(R.string.order_comment_publish_suc));
                    orderCommentView.publishSucView();
                }

                @Override public void onError(Throwable e) {
                    orderCommentView.showWrongLoading(context.getString(R.string.order_comment_publish_fail));
                    orderCommentView.publishFailView();
                    ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                }

                @Override public void onNext(Integer integer) {

                }
            });
        }

    }
}
