package com.melvatro.outdoor.presenter;

import android.content.Context;

import com.melvatro.outdoor.view.IUnionLoginView;

public interface IUnionLoginPresenter extends IPresenter<IUnionLoginView> {

    public void loadLoginRecord(Context context);

    /**
     * uid and token together name the account whose info is loaded.
     */
    public void loadUserInfo(Context context , String uid , String token);
}
