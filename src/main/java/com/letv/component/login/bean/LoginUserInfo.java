/*
 * Mutable holder of the two login tokens handed to the caller's login callback.
 */
package com.letv.component.login.bean;

/**
 * 乐视登录用户
 */
public class LoginUserInfo {
    public String sso_tk;
    public String tv_token;
}
