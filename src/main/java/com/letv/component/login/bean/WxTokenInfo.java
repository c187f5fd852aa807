/*
 * Immutable openid and access_token pair; HttpGetWxTokenRequest only builds one when both values
 * are present in the reply.
 */
package com.letv.component.login.bean;

/**
 * 微信授权码换取的openid和access_token
 */
public class WxTokenInfo {
    private String openid;
    private String access_token;

    public WxTokenInfo(String openid, String access_token) {
        this.openid = openid;
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
