/*
 * Reuses the SMS registration fragment unchanged as the mobile registration page and re-exposes
 * the login activity's underline-colouring text listener under this class.
 */
package com.letv.component.login.activity;

import android.view.View;

/**
 * 手机注册: 即短信注册页(RegisterMessageFragment)
 */
public class RegisterMobileFragment extends RegisterMessageFragment {

    /**
     * 输入时输入框下的线条变色, 同LetvLoginActivity.RegisterOnTextChangeListener
     */
    public static class RegisterOnTextChangeListener extends LetvLoginActivity.RegisterOnTextChangeListener {
        public RegisterOnTextChangeListener(View line) {
            super(line);
        }
    }
}
