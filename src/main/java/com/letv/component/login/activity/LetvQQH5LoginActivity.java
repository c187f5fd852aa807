/*
 * Hosts a third-party web login page and watches every URL the page moves to. When a URL carries a
 * non-empty sso_tk query parameter, it builds a LoginUserInfo from that token and the optional
 * tv_token. It passes that to LoginUtil.operLoginResponse with the platform given at launch and
 * stops that URL from loading. It then finishes the login activity held in
 * LoginContants.loginActivity, so the screen beneath closes as well.
 */
package com.letv.component.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.letv.component.login.LoginContants;
import com.letv.component.login.bean.LoginUserInfo;
import com.letv.component.login.utils.LoginUtil;

/**
 * 第三方(QQ/新浪)H5登录页: SSO登录成功后跳转到带sso_tk(和tv_token)参数的地址, 取出后完成登录
 */
public class LetvQQH5LoginActivity extends LetvWebViewActivity {
    /**
     * Intent extra key for the platform string given to launch; onPageUrl reads it back and
     * forwards it to operLoginResponse.
     */
    private static final String EXTRA_PLAT = "plat";

    public static void launch(Activity context, String url, String title, String plat) {
        context.startActivity(new Intent(context, LetvQQH5LoginActivity.class)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_PLAT, plat));
    }

    @Override
    protected boolean onPageUrl(String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter throws on opaque URIs such as "mailto:x", so those are checked first
        // and fall through as not handled.
        String ssoTk = uri.isHierarchical() ? uri.getQueryParameter("sso_tk") : null;
        if (TextUtils.isEmpty(ssoTk)) {
            // Not a login result, so the base class loads the URL normally.
            return false;
        }
        LoginUserInfo loginUserInfo = new LoginUserInfo();
        loginUserInfo.sso_tk = ssoTk;
        // Null when the URL has no tv_token parameter.
        loginUserInfo.tv_token = uri.getQueryParameter("tv_token");
        // Notifies the caller's callback and finishes this activity.
        LoginUtil.operLoginResponse(this, loginUserInfo, getIntent().getStringExtra(EXTRA_PLAT));
        // 关闭乐视登录页
        if (LoginContants.loginActivity != null) {
            LoginContants.loginActivity.finish();
        }
        // Tells the base class to skip loading this URL.
        return true;
    }
}
