/*
 * Exchanges a WeChat authorization code, passed as the task's first argument, for an openid and
 * access_token. While doInBackground works it sets the code and message fields, then returns the
 * token pair or null. onPostExecute reports those fields together with the result, so the fields
 * mean something only after the background step has finished.
 */
package com.letv.component.login.http.requeset;

import android.content.Context;
import android.os.AsyncTask;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.login.LoginContants;
import com.letv.component.login.bean.WxTokenInfo;
import com.letv.component.login.utils.LetvUtil;
import com.letv.component.login.utils.LoginUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * 用微信授权码换取openid和access_token: GET WEIXIN_TOKEN_URL?appid&secret&code&grant_type
 * (地址见 res/raw/login_net_config.properties). 回调: 0 成功(WxTokenInfo), 1 微信返回错误, 2 连接失败, 3 无网络
 */
public class HttpGetWxTokenRequest extends AsyncTask<String, Void, WxTokenInfo> {
    private Context mContext;
    private TaskCallBack callBack;
    /**
     * Written on the worker thread and read in onPostExecute; AsyncTask makes the background
     * writes visible there.
     */
    private int code;
    private String message;

    public HttpGetWxTokenRequest(Context context, TaskCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    @Override
    protected WxTokenInfo doInBackground(String... params) {
        // The connectivity check runs on the background thread, and no request is made when
        // offline.
        if (!LetvUtil.isConnect(mContext)) {
            code = 3;
            return null;
        }
        // params[0] is the authorization code; the app id and secret come from LoginContants.
        String url = LoginUtil.getNetConfigProperties(mContext).getProperty("WEIXIN_TOKEN_URL")
                + "?appid=" + LoginContants.getWX_APP_ID(mContext) + "&secret=" + LoginContants.getWX_APP_SECRET(mContext)
                + "&code=" + params[0] + "&grant_type=authorization_code";
        try {
            String text = LetvUtil.readText(url);
            // A null body means a non-200 status, which is treated like a connection failure.
            if (text == null) {
                code = 2;
                return null;
            }
            JSONObject object = new JSONObject(text);
            String openid = object.optString("openid", null);
            String token = object.optString("access_token", null);
            // A reply lacking either field is treated as an error reply, and its errmsg, if
            // present, becomes the message.
            if (openid == null || token == null) {
                code = 1;
                message = object.optString("errmsg", null);
                return null;
            }
            code = 0;
            return new WxTokenInfo(openid, token);
        } catch (IOException e) {
            code = 2;
            message = e.toString();
        } catch (JSONException e) {
            code = 1;
            message = e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(WxTokenInfo result) {
        // A successful exchange, for example, reports (0, null, WxTokenInfo).
        callBack.callback(code, message, result);
    }
}
