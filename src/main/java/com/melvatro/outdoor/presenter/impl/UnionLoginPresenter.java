/*
 * Drives third-party login. It shows saved login records, reacts to an authorization event from
 * the bus, fetches the user's profile, and then signs that user into the community SDK and saves
 * the account. attachView creates the account use case and registers with EventBus, and destory
 * unregisters, so the two calls are paired. The flow runs userLogin, then loadUserInfo, then
 * umengLogin. loadUserInfo and userLogin's failure branch read mContext, which only
 * loadLoginRecord assigns, so loadLoginRecord has to run before any event arrives. After a
 * successful community login, the first avatar URL is downloaded and uploaded as the portrait in
 * the background.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.model.usecases.event.OathAccount.OathAccessEvent;
import com.melvatro.outdoor.model.util.CollectionConverterUtils;
import com.melvatro.outdoor.presenter.IUnionLoginPresenter;
import com.melvatro.outdoor.view.IUnionLoginView;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 三方登录的
 */
public class UnionLoginPresenter implements IUnionLoginPresenter {

    private IUnionLoginView unionLoginView;
    private IOathAccountUsecase oathAccountUsecase;
    private Context mContext;

    @Override
    public void attachView(IUnionLoginView view) {
        this.unionLoginView = view;
        this.oathAccountUsecase = DaggerModelInteracter.create().makerOathAccountUsecase();
        // Registration is what lets userLogin receive OathAccessEvent posts, and it lasts until
        // destory unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadLoginRecord(Context context) {
        this.mContext = context;
        // A LinkedHashMap keeps insertion order, so the converted list keeps record order. A null
        // map and an empty map both lead to the empty view.
        LinkedHashMap<String, OathAccount> mOathAccounts = oathAccountUsecase.getOathAccounts(context); //获取登录记录
        if (mOathAccounts != null && mOathAccounts.size() > 0) {
            ArrayList<OathAccount> al = CollectionConverterUtils.linkedHashMap2ArrayList(mOathAccounts);
            unionLoginView.loadLoginRecord(al);
        } else {
            unionLoginView.showEmptyView();
        }
    }

    /**
     * MainThread mode delivers the event on the UI thread, so the handler can call the view
     * directly.
     */
    @Subscribe(priority = 5, threadMode = ThreadMode.MainThread)
    public void userLogin(OathAccessEvent event) {
        // A null event is treated the same as an event whose isSuccess is false.
        if (event != null && event.isSuccess()) {
            loadUserInfo(mContext, event.getUid(), event.getToken());
        } else {
            unionLoginView.showError(mContext.getResources().getString(R.string.union_login_fail));
        }
    }

    @Override
    public void loadUserInfo(final Context context, String uid, String token) {
        // The loading text is read through mContext, while the result callbacks use the context
        // argument.
        unionLoginView.showLoading(mContext.getText(R.string.union_login_logining).toString());
        oathAccountUsecase.loadUserInfo(uid, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(
                new Observer<OathAccount>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        unionLoginView.hideLoading();
                        ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                    }

                    @Override
                    public void onNext(OathAccount oathAccount) {
                        // A null account from the use case is reported as a failed login instead
                        // of being passed on to the community login.
                        if (oathAccount == null) {
                            unionLoginView.showError(context.getString(R.string.union_login_fail));
                        } else {
                            umengLogin(context, oathAccount);
                        }
                    }
                }
        );
    }

    @SuppressWarnings("deprecation")
    private void umengLogin(final Context context, final OathAccount oathAccount) {
        CommunitySDK sdk = CommunityFactory.getCommSDK(context);
        CommUser user = new CommUser(oathAccount.getUid());
        user.name = oathAccount.getNickName();
        user.source = Source.SELF_ACCOUNT; // 自有账号体系用户
        // Only the exact value "男" sets MALE; any other value leaves the gender that CommUser
        // starts with.
        if (!TextUtils.isEmpty(oathAccount.getGender()) && "男".equals(oathAccount.getGender())) {
            user.gender = CommUser.Gender.MALE;
        }
        sdk.loginToUmengServer(context, user, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int errCode, CommUser commUser) {
                // An errCode of 0 is the only success case. The account is then added to the
                // records, made current, and linked to the returned community user, in that order.
                if (errCode == 0) {
                    oathAccountUsecase.addOathAccount(context, oathAccount);
                    oathAccountUsecase.setCurrentOathAccount(context, oathAccount);  //设置当前有效账号
                    oathAccountUsecase.setCurrentCommunityUserId(context, commUser);

                    String avatar = oathAccount.getAvatar();
                    if (!TextUtils.isEmpty(avatar)) {
                        // The avatar field may hold several comma-separated URLs and only the
                        // first is used, e.g. "a.jpg,b.jpg" gives "a.jpg".
                        String logoUrl = avatar.split(",")[0];
                        // flatMap chains the download into the portrait upload so the upload
                        // receives the fetched bitmap; both run on io and the result arrives on
                        // the main thread.
                        oathAccountUsecase.getUserLogo(logoUrl).flatMap(new Func1<Bitmap, Observable<PortraitUploadResponse>>() {
                            @Override
                            public Observable<PortraitUploadResponse> call(Bitmap bitmap) {
                                return oathAccountUsecase.updateUserProtrait(context, bitmap);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PortraitUploadResponse>() {
                            @Override
                            public void call(PortraitUploadResponse portraitUploadResponse) {
                                String msg = portraitUploadResponse.errMsg;
                                Log.d("lesps",msg);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.toString();
                            }
                        });
                    }

                    // The page closes right after the portrait chain starts, without waiting for
                    // it, so the upload does not delay finishing the login.
                    unionLoginView.hideLoading();
                    unionLoginView.closeUnionLoginPage(oathAccount);
                } else {
                    // The failure text is read through mContext, the field that loadLoginRecord
                    // sets.
                    unionLoginView.showWrongLoading(mContext.getText(R.string.union_login_fail).toString());
                }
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
        // Pairs with the register call in attachView, so that no further events reach this
        // presenter.
        EventBus.getDefault().unregister(this);
    }
}
