/*
 * Presenter contract for IBindingPhoneView: fetching an identifying code for a phone number, and
 * binding or unbinding that number with a code.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IBindingPhoneView;

public interface IBindingPhonePresenter extends IPresenter<IBindingPhoneView> {

    public void getIdentifyingCode(Context context , String phoneNumber);

    public void bindingPhone(Context context , String phoneNumber , String identifyingCode);

    public void unBindingPhone(Context context , String phoneNumber , String identifyingCode);
}
