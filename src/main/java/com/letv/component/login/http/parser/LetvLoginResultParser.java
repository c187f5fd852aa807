/*
 * Turns an SSO reply string into a LoginResultData. It reads errorCode, sso_tk and tv_token at the
 * top level and the same two tokens from an optional nested bean object.
 */
package com.letv.component.login.http.parser;

import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.bean.LoginUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析SSO返回: {"errorCode":"0","bean":{"sso_tk":..,"tv_token":..},"sso_tk":..,"tv_token":..}
 */
public final class LetvLoginResultParser {

    /** A reply that is not JSON gives a result with every field null. */
    public static LoginResultData parseReponseToLoginUserInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            LoginUserInfo bean = null;
            // optJSONObject gives null when "bean" is missing or is not an object, and bean then
            // stays null.
            JSONObject user = object.optJSONObject("bean");
            if (user != null) {
                bean = new LoginUserInfo();
                // The null fallback makes a missing key come out as null rather than an empty
                // string.
                bean.sso_tk = user.optString("sso_tk", null);
                bean.tv_token = user.optString("tv_token", null);
            }
            return new LoginResultData(object.optString("errorCode", null), bean,
                    object.optString("sso_tk", null), object.optString("tv_token", null));
        } catch (JSONException e) {
            // Callers that check "0".equals(getErrorCode()) therefore treat unparseable text as a
            // failure rather than as a null result.
            return new LoginResultData(null, null, null, null);
        }
    }
}
