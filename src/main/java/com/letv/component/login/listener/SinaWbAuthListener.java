/*
 * Receives the Weibo SDK's authorization result and turns it into an SSO login. onComplete builds
 * the login URL from the Weibo access_token and uid plus the platform and client IP, then runs
 * HttpLetvThirdLoginRequest. On success it passes the user info to LoginUtil.operLoginResponse as
 * the Sina platform; any other outcome shows an auth-failure toast.
 */
package com.letv.component.login.listener;

import android.app.Activity;
import android.os.Bundle;

import com.letv.component.login.LoginContants;
import com.letv.component.login.R;
import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.bean.LoginUserInfo;
import com.letv.component.login.http.requeset.HttpLetvThirdLoginRequest;
import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LoginUtil;
import com.letv.component.login.utils.UITools;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * 新浪微博SSO授权结果: 用微博的access_token和uid到乐视SSO登录(SINA_SSOLOGIN_URL)
 */
public class SinaWbAuthListener implements WeiboAuthListener {
    private Activity mActivity;

    public SinaWbAuthListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onComplete(Bundle values) {
        // The "{plat}" placeholder in the template is replaced. Bundle.getString gives null for a
        // missing key, and concatenation would then append the text "null".
        String url = LoginContants.SINA_SSOLOGIN_URL.replace("{plat}", LoginContants.PLAT)
                + "&access_token=" + values.getString("access_token") + "&uid=" + values.getString("uid")
                + "&clientip=" + LoginContants.getIpAddress(mActivity);
        new HttpLetvThirdLoginRequest(mActivity, url, new GetUrlResultCallback() {
            @Override
            public void response(Object result) {
                LoginResultData datas = (LoginResultData) result;
                // Success needs all three: a parsed reply, errorCode "0" and a bean.
                if (datas != null && "0".equals(datas.getErrorCode()) && datas.getBean() != null) {
                    LoginUserInfo loginUserInfo = datas.getBean();
                    // The bean's sso_tk is replaced by the top-level one, so top-level "A" with
                    // bean "B" gives "A"; tv_token stays as the bean's.
                    loginUserInfo.sso_tk = datas.getSso_tk();
                    LoginUtil.operLoginResponse(mActivity, loginUserInfo, LoginContants.APPSINA);
                } else {
                    UITools.showToast(mActivity, R.string.auth_fail);
                }
            }
        }).execute();
    }

    /**
     * Cancelling does nothing, and the user stays on the current page.
     */
    @Override
    public void onCancel() {
    }
}
