/*
 * Maps the account JSON key by key through SerializedName. Through BaseJsonableBean the same shape
 * is also what gets stored, so renaming a SerializedName value changes both how server data is
 * parsed and how saved accounts are read back.
 */
package com.melvatro.outdoor.model.beans.account;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：登录账号信息。用户信息接口的 info 对象，客户端在其中写入 access_token；
 * 也以同样的JSON存在SharedPreferences中
 */
public class OathAccount extends BaseJsonableBean<OathAccount> {
    @SerializedName("uid")
    private String uid;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("nickname")
    private String nickName;
    /**
     * 头像地址，多个以逗号分隔
     */
    @SerializedName("avatar")
    private String avatar;
    /**
     * 11位手机号，未绑定时为空
     */
    @SerializedName("mobile")
    private String mobile;
    /**
     * "男" 表示男性
     */
    @SerializedName("gender")
    private String gender;

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }
}
