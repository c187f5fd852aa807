/*
 * Two callbacks: a successful login carrying the user info, and a failure carrying an untyped
 * argument.
 */
package com.letv.component.login.utils;

import com.letv.component.login.bean.LoginUserInfo;

public  interface LoginCallback{
    void onLoginSuccess(LoginUserInfo loginUserInfo);
    void onFailure(Object args);
}
