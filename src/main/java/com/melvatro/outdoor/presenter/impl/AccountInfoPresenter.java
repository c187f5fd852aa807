/*
 * Presenter for the account screen that turns user actions into background calls and reports
 * results to the attached IAccountInfoView. attachView must run first, because it stores the view
 * and builds the account and version use cases that every other method relies on. Account-related
 * methods first read the stored OathAccount through MelvaTroAccountManager; when it is null they
 * show a login reminder instead of calling out. Each remote call is subscribed on the io scheduler
 * and observed on the Android main thread, so every view callback runs on the UI thread. The
 * download subscription is kept in a field so that destory can cancel it.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.beans.app.AppInfo;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.IVersionUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IAccountInfoPresenter;
import com.melvatro.outdoor.view.IAccountInfoView;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.nets.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 用户信息处理
 */
public class AccountInfoPresenter implements IAccountInfoPresenter {

    /**
     * Target of every callback; it stays null until attachView runs.
     */
    private IAccountInfoView accountInfoView;
    private IOathAccountUsecase oathAccountUsecase;
    private IVersionUseCase versionUseCase;
    /**
     * Holds only the most recent download started by downloadApp, so a second call replaces the
     * first and destory cancels only the later one.
     */
    private Subscription downloadSubscription;

    @Override
    public void attachView(IAccountInfoView v) {
        accountInfoView = v;
        // Each call to create() builds a fresh component, so the two use cases come from separate
        // component instances.
        oathAccountUsecase = DaggerModelInteracter.create().makerOathAccountUsecase();
        versionUseCase = DaggerModelInteracter.create().makerVersionUseCase();

    }

    @Override
    public void setMoreMenu(Context context) {
        // Each string in me_more_items becomes one menu item, and its position in the array is
        // stored as the filter, so the third item gets filter "2".
        List<ItemInfo> meInfos = new ArrayList<>();
        String [] datas = context.getResources().getStringArray(R.array.me_more_items);
        for (int index = 0; index < datas.length; index ++) {
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setName(datas[index]);
            itemInfo.setFilter(String.valueOf(index));
            itemInfo.setChangeStyle(false);
            meInfos.add(itemInfo);
        }
        accountInfoView.setMenuView(meInfos);
    }

    @Override
    public void loadCurrentUser(Context context) {
        // The account may be null when nobody is logged in, and it is handed to the view
        // unchanged.
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        accountInfoView.onOathAccountLogin(oathAccount);
    }

    @Override
    public void refreshUserInfo(final Context context,String uid, String token) {
        // If either the uid or the token is empty, both are taken from the stored account, so a
        // caller can pass empty strings to refresh the current user.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
            if (oathAccount == null) {
                accountInfoView.showError(context.getString(R.string.me_login_refuse_remind));
                return;
            } else {
                uid = oathAccount.getUid();
                token = oathAccount.getAccessToken();
            }
        }
        // This method never calls showLoading itself, but it hides loading on completion, so it
        // also clears an indicator the view showed on its own.
        oathAccountUsecase.loadUserInfo(uid, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OathAccount>() {
                    @Override
                    public void onCompleted() {
                        accountInfoView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load also hides the loading indicator and the pull spinner.
                        accountInfoView.hideLoading();
                        ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                    }

                    @Override
                    public void onNext(final OathAccount newOathAccount) {
                        if (newOathAccount == null) {
                            accountInfoView.showError(context.getString(R.string.me_user_info_fail));
                        } else {
                            // The fresh account is saved and made current before the view is told
                            // about it, so later calls to getOathAccount return the updated data.
                            oathAccountUsecase.addOathAccount(context, newOathAccount);
                            oathAccountUsecase.setCurrentOathAccount(context, newOathAccount);
                            accountInfoView.onOathAccountLogin(newOathAccount);
                            // The nickname is pushed to the community user profile as a follow-up
                            // call whose result is only logged, so a failure there never reaches
                            // the view.
                            CommUser commUser = new CommUser(newOathAccount.getUid());
                            commUser.name = newOathAccount.getNickName();
                            commUser.source = Source.SELF_ACCOUNT;
                            oathAccountUsecase.updateCommUserProfile(context,commUser)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Response>() {
                                        @Override
                                        public void call(Response response) {
                                            // Only a non-null response whose errCode is 0 counts
                                            // as a successful profile update.
                                            if (response != null && response.errCode == 0) {
                                                Log.d("wbk", "用户昵称更新到了友盟——成功");
                                            } else {
                                                Log.d("wbk", "用户昵称更新到友盟——失败");
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            Log.d("wbk", "用户昵称更新到友盟——失败"+ throwable.getMessage());
                                        }
                                    });


                        }
                    }
                });
    }

    @Override
    public void uploadUserHeadPortrait(final Context context, String filePath) {
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            accountInfoView.showError(context.getString(R.string.me_login_refuse_remind));
        } else {
            File file = new File(filePath);
            // A missing file only hides loading and shows no error message to the user.
            if (!file.exists()) {
                accountInfoView.hideLoading();
            } else {
                accountInfoView.showLoading(context.getString(R.string.me_upload_loading));
                    oathAccountUsecase.updateUserHeadImage(filePath, oathAccount.getAccessToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Integer>() {
                                @Override
                                public void onCompleted() {
                                    accountInfoView.showRightLoading(context.getString(R.string.me_upload_suc));
                                    accountInfoView.uploadUserHeadImgSuc();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    accountInfoView.showWrongLoading(context.getString(R.string.me_upload_fail));
                                    ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                                }

                                @Override
                                public void onNext(Integer integer) {

                                }
                            });
            }
        }
    }

    @Override
    public void changeAccountName(final Context context, String userName) {
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            accountInfoView.showError(context.getString(R.string.me_login_refuse_remind));
            accountInfoView.hideLoading();
        } else {
            accountInfoView.showLoading(context.getString(R.string.me_update_loading));
            // The new name goes to the use case unchecked, so an empty name is sent as is.
            oathAccountUsecase.changeUserName(userName, oathAccount.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            accountInfoView.showRightLoading(context.getString(R.string.me_update_suc));
                            accountInfoView.updateUserNameSuc();
                        }

                        @Override
                        public void onError(Throwable e) {
                            accountInfoView.showWrongLoading(context.getString(R.string.me_update_fail));
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        }

                        @Override
                        public void onNext(Integer integer) {

                        }
                    });
        }
    }

    @Override
    public void logout(Context context) {
        // Logging out without a stored account shows the logout reminder rather than a login
        // reminder.
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            accountInfoView.showError(context.getString(R.string.me_logout_refuse_remind));
            accountInfoView.hideLoading();
        } else {
            MelvaTroAccountManager.getManager().userLogout(context);
            accountInfoView.hideLoading();
            // Passing null makes the view render its logged-out state.
            accountInfoView.onOathAccountLogin(null);
        }
    }

    @Override
    public void checkAppVersion(final Context context) {

        try {
            // Both package lookups run before showLoading, so a NameNotFoundException leaves no
            // loading indicator on screen.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // The channel id comes from the UMENG_CHANNEL meta-data entry in the manifest and is
            // sent along with the installed versionCode.
            final String umengChannelId = info.metaData.getString("UMENG_CHANNEL");

            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            final int versionCode = packageInfo.versionCode;

            accountInfoView.showLoading(null);

            versionUseCase.checkAppVersion(umengChannelId, versionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<AppInfo>() {

                        @Override
                        public void onCompleted() {
                            // onNext has already set or cleared the app info, so updateAppView
                            // renders that result.
                            accountInfoView.hideLoading();
                            accountInfoView.updateAppView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed check hides loading but shows no message.
                            accountInfoView.hideLoading();
                        }

                        @Override
                        public void onNext(AppInfo appInfo) {
                            if (appInfo != null) {
                                // Only a strictly newer server version is offered: with 12
                                // installed, a server code of 13 sets the info, while 12 clears it
                                // and shows the no-update message.
                                if (appInfo.getVersionCode() > versionCode) {
                                    accountInfoView.setAppInfo(appInfo);
                                } else {
                                    accountInfoView.setAppInfo(null);
                                    accountInfoView.showError(context.getString(R.string.update_app_no_remind));
                                }
                            } else {
                                accountInfoView.setAppInfo(null);
                                accountInfoView.showError(context.getString(R.string.update_app_no_remind));
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void downloadApp(final Context context, String downloadUrl) {
        // The subscription is stored so that destory can stop the download.
        downloadSubscription = versionUseCase.downloadApp(downloadUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onCompleted() {
                        accountInfoView.hideLoading();
                        accountInfoView.downloadAppSuc();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        accountInfoView.downloadAppFail();
                    }

                    @Override
                    public void onNext(Integer process) {
                        // Each progress value goes straight to the view as it arrives.
                        accountInfoView.downloadingApp(process);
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
        // A download still running stops with the screen.
        if (downloadSubscription != null) {
            downloadSubscription.unsubscribe();
        }
    }
}
