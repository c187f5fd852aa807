/*
 * Presenter for the phone-binding screen that requests an SMS verification code and then binds or
 * unbinds a phone number. Each action first reads the stored OathAccount; when none is found it
 * shows a login reminder, hides loading and stops. Otherwise it shows a loading message, calls the
 * account use case with the account's access token on the io scheduler, and reports success or
 * failure to IBindingPhoneView on the main thread. attachView has to be called before any action,
 * because it creates the use case.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IBindingPhonePresenter;
import com.melvatro.outdoor.view.IBindingPhoneView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindingPhonePresenter implements IBindingPhonePresenter {

    private IBindingPhoneView bindingPhoneView;
    /**
     * Created in attachView and shared by all three actions.
     */
    private IOathAccountUsecase oathAccountUsecase;

    @Override
    public void attachView(IBindingPhoneView view) {
        bindingPhoneView = view;
        oathAccountUsecase = DaggerModelInteracter.create().makerOathAccountUsecase();
    }

    @Override
    public void getIdentifyingCode(final Context context, String phone) {
        // The phone number is passed on unchecked, so any format checks have to happen before this
        // call.
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            bindingPhoneView.showError(context.getString(R.string.me_login_refuse_remind));
            bindingPhoneView.hideLoading();
        } else {
            bindingPhoneView.showLoading(context.getString(R.string.binding_phone_code_sending));
            oathAccountUsecase.getRegularCode(phone, oathAccount.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            bindingPhoneView.showRightLoading(context.getString(R.string.binding_phone_code_send_suc));
                            bindingPhoneView.showGetRegCodeSucView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            bindingPhoneView.showWrongLoading(context.getString(R.string.binding_phone_code_send_fail));
                            // The failure loading message is shown first, and then the error is
                            // passed to ErrorMessageFactory for its own handling.
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        }

                        @Override
                        public void onNext(Integer integer) {

                        }
                    });
        }
    }

    @Override
    public void bindingPhone(final Context context, String phone, String code) {
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            bindingPhoneView.showError(context.getString(R.string.me_login_refuse_remind));
            bindingPhoneView.hideLoading();
        } else {
            bindingPhoneView.showLoading(context.getString(R.string.binding_phone_binding_loading));
            oathAccountUsecase.bindingPhone(phone, code, oathAccount.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            bindingPhoneView.showRightLoading(context.getString(R.string.binding_phone_binding_suc));
                            bindingPhoneView.showBindingSucView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            bindingPhoneView.showWrongLoading(context.getString(R.string.binding_phone_binding_fail));
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        }

                        @Override
                        public void onNext(Integer integer) {

                        }
                    });
        }
    }

    @Override
    public void unBindingPhone(final Context context, String phone, String code) {
        OathAccount oathAccount = MelvaTroAccountManager.getManager().getOathAccount(context);
        if (oathAccount == null) {
            bindingPhoneView.showError(context.getString(R.string.me_login_refuse_remind));
            bindingPhoneView.hideLoading();
        } else {
            bindingPhoneView.showLoading(context.getString(R.string.unbinding_phone_binding_loading));
            oathAccountUsecase.bindingPhone(phone, code, oathAccount.getAccessToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onCompleted() {
                            bindingPhoneView.showRightLoading(context.getString(R.string.unbinding_phone_binding_suc));
                            bindingPhoneView.showUnBindingSucView();
                        }

                        @Override
                        public void onError(Throwable e) {
                            bindingPhoneView.showWrongLoading(context.getString(R.string.unbinding_phone_binding_fail));
                            ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        }

                        @Override
                        public void onNext(Integer integer) {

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
