/*
 * Loads the feeds posted by the current community user, with their thumbnail and original image
 * maps, and deletes single feeds on request. attachView must run first to set the view and the
 * feeds use case. Both operations call the use case on the io scheduler and report to the view on
 * the main thread; errors are passed to ErrorMessageFactory.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IFeedsUsecase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IMyTalentShowPresenter;
import com.melvatro.outdoor.view.IMyTalentShowView;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyTalentShowPresenter implements IMyTalentShowPresenter {

    private IMyTalentShowView talentShowView;
    private IFeedsUsecase feedsUsecase;

    @Override
    public void attachView(IMyTalentShowView myTalentShowView) {
        this.talentShowView = myTalentShowView;
        feedsUsecase = DaggerModelInteracter.create().makerFeedsUsecase();
    }

    @Override
    public void loadMyTalentShow(Context context) {
        // A null user ID shows the login reminder, hides loading and makes no request. An empty
        // but non-null ID is still sent.
        String userId = MelvaTroAccountManager.getManager().getCommunityUserID(context);
        if (userId == null) {
            talentShowView.showError(context.getString(R.string.me_login_refuse_remind));
            talentShowView.hideLoading();
        } else {
            feedsUsecase.fetchUserTimeLine(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Map<String, Object>>() {
                        @Override
                        public void onCompleted() {
                            talentShowView.hideLoading();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ErrorMessageFactory.disposeErrorMessage(throwable, new ErrorDispose());
                            talentShowView.hideLoading();
                        }

                        @Override
                        public void onNext(Map<String, Object> map) {
                            // The "items", "thumbnails" and "origin" entries are passed on with
                            // unchecked casts. A null map only hides loading; after a normal
                            // result, hiding loading is left to onCompleted.
                            if (map == null) {
                                talentShowView.hideLoading();
                            } else {
                                talentShowView.showMyTalentShow((List) map.get("items"), (Map) map.get("thumbnails"), (Map) map.get("origin"));
                            }
                        }
                    });

        }
    }

    @Override
    public void deleteFeed(final Context context, FeedItem feedItem) {

        // A missing feed or an empty feed id fails at once, without showing loading or making a
        // request.
        if (feedItem == null || TextUtils.isEmpty(feedItem.id)) {
            talentShowView.showError(context.getString(R.string.delete_fail));
        } else {
            talentShowView.showLoading(context.getString(R.string.delete_loading));
            feedsUsecase.deleteFeed(feedItem.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        // Nothing happens on completion, because onNext has already shown the
                        // success or failure indicator.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ErrorMessageFactory.disposeErrorMessage(throwable, new ErrorDispose());
                            talentShowView.showWrongLoading(context.getString(R.string.delete_fail));
                        }

                        @Override
                        public void onNext(Integer result) {
                            // Only a result of 0 counts as success. For example, 1 shows
                            // delete_fail, while 0 calls deleteFeedSuc and then shows delete_suc;
                            // a null result is treated as a failure.
                            if (result == null || result != 0) {
                                talentShowView.showWrongLoading(context.getString(R.string.delete_fail));
                            } else {
                                talentShowView.deleteFeedSuc();
                                talentShowView.showRightLoading(context.getString(R.string.delete_suc));
                            }
                        }
                    });
        }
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
