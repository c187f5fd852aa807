/*
 * Handles the logged-in user's follow list for a view: loading the users they follow, and
 * following or unfollowing one user. attachView must run first, as it stores the view and the
 * OathAccountUsecase that every other method uses. Each request runs on the io scheduler and
 * reports to an Observer on the main thread. Failures go to ErrorMessageFactory with a new
 * ErrorDispose before the view is told. The Context argument supplies the login user ID and the
 * string resources used for messages.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.model.usecases.impl.OathAccountUsecase;
import com.melvatro.outdoor.presenter.IFollowingPresenter;
import com.melvatro.outdoor.view.IFollowingView;
import com.umeng.comm.core.beans.CommUser;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowingPresenter implements IFollowingPresenter {

    private IFollowingView followingView;
    private OathAccountUsecase oathAccountUsecase;

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void attachView(IFollowingView view) {
        this.followingView = view;
        // The cast requires makerOathAccountUsecase to return an OathAccountUsecase; any other
        // implementation fails with ClassCastException here, at attach time.
        oathAccountUsecase = (OathAccountUsecase) DaggerModelInteracter.create().makerOathAccountUsecase();
    }

    @Override
    public void loadUserFollowing(final Context context) {
        // A null ID stops the method before any request: the view gets the login reminder and
        // loading is hidden.
        String loginUserId = MelvaTroAccountManager.getManager().getCommunityUserID(context);
        if (loginUserId == null) {
            followingView.showError(context.getString(R.string.me_login_refuse_remind));
            followingView.hideLoading();
            return;
        }
        // Loading is hidden in both terminal callbacks, onCompleted and onError, so it is cleared
        // however the request ends.
        oathAccountUsecase.loadUserFollowing(loginUserId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<CommUser>>() {
            @Override
            public void onCompleted() {
                followingView.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                followingView.hideLoading();
            }

            @Override
            public void onNext(List<CommUser> commUsers) {
                // Every emitted list is passed to the view; loading is hidden later, in
                // onCompleted.
                followingView.loadUserFollowingView(commUsers);

            }
        });
    }

    @Override
    public void addFollowingUser(final Context context, final CommUser commUser) {
        // The loading message is shown before subscribing. onCompleted turns it into the success
        // message, and onError into the failure message.
        followingView.showLoading(context.getText(R.string.following_add_loading).toString());
        oathAccountUsecase.followUser(commUser).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                followingView.showRightLoading(context.getText(R.string.following_add_suc).toString());
            }

            @Override
            public void onError(Throwable e) {
                ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                followingView.showWrongLoading(context.getText(R.string.following_add_fail).toString());
            }

            @Override
            public void onNext(Integer integer) {
                // The emitted Integer is ignored. If the request emits and then completes,
                // addFollowingSuc runs first and the success message second.
                followingView.addFollowingSuc(commUser);
            }
        });
    }

    @Override
    public void cancelFollowingUser(final Context context, final CommUser commUser) {
        // Same flow as addFollowingUser, but with cancelFollowUser and the cancel strings.
        followingView.showLoading(context.getText(R.string.following_calcel_loading).toString());
        oathAccountUsecase.cancelFollowUser(commUser).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onCompleted() {
                followingView.showRightLoading(context.getText(R.string.following_calcel_suc).toString());
            }

            @Override
            public void onError(Throwable e) {
                ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                followingView.showWrongLoading(context.getText(R.string.following_calcel_fail).toString());
            }

            @Override
            public void onNext(Integer integer) {
                // As with following, the emitted value is unused, and only the user passed in
                // reaches the view.
                followingView.cancelFollowingSuc(commUser);
            }
        });
    }
}
