/*
 * Holds one parsed SSO reply: an error code, an optional nested user bean, and top-level sso_tk
 * and tv_token. Callers treat errorCode "0" as success.
 */
package com.letv.component.login.bean;

/**
 * 乐视SSO登录/注册/第三方登录的返回结果
 */
public class LoginResultData {
    private String errorCode;
    /**
     * Null when the reply had no bean object.
     */
    private LoginUserInfo bean;
    private String sso_tk;
    private String tv_token;

    public LoginResultData(String errorCode, LoginUserInfo bean, String sso_tk, String tv_token) {
        this.errorCode = errorCode;
        this.bean = bean;
        this.sso_tk = sso_tk;
        this.tv_token = tv_token;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public LoginUserInfo getBean() {
        return bean;
    }

    public String getSso_tk() {
        return sso_tk;
    }

    public String getTv_token() {
        return tv_token;
    }
}
