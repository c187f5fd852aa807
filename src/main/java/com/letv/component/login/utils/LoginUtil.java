/*
 * Entry point of the login component, plus input and unit helpers. login and loginByAct store the
 * caller's LoginCallback in a static field and open the login screen, the WeChat authorization or
 * the web login page. The page that completes later calls operLoginResponse, which passes the user
 * info to that stored callback and finishes the activity it was given. The network config is read
 * once from a raw resource and cached for all callers.
 */
package com.letv.component.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.letv.component.login.LoginContants;
import com.letv.component.login.R;
import com.letv.component.login.activity.LetvLoginActivity;
import com.letv.component.login.activity.LetvQQH5LoginActivity;
import com.letv.component.login.bean.LoginUserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 乐视登录SDK入口及工具方法
 */
public final class LoginUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * "abc123" (6 characters) matches, while "abc12" and "abc 123" do not.
     */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");

    /**
     * Filled on the first getNetConfigProperties call and reused afterwards.
     */
    private static Properties netConfig;
    /** 调用方的登录回调, 登录成功后由operLoginResponse通知 */
    private static LoginCallback loginCallback;

    /** The net config shipped as res/raw/login_net_config.properties (app ids, third-party URLs). */
    public static synchronized Properties getNetConfigProperties(Context context) {
        // The lock makes concurrent first calls read the resource only once. A read failure still
        // caches whatever was loaded, so later calls do not reload it.
        if (netConfig == null) {
            Properties properties = new Properties();
            try {
                InputStream in = context.getResources().openRawResource(R.raw.login_net_config);
                properties.load(in);
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            netConfig = properties;
        }
        return netConfig;
    }

    /** 打开乐视登录页, 登录成功后回调callback */
    public static void login(Activity activity, LoginCallback callback) {
        // Replaces any earlier callback, so only the latest caller is notified.
        loginCallback = callback;
        activity.startActivity(new Intent(activity, LetvLoginActivity.class));
    }

    /** 第三方登录: appweixin 发起微信授权, 其他平台(appqq)打开H5登录页 */
    public static void loginByAct(Activity activity, String plat, LoginCallback callback) {
        // A null callback keeps the one already stored, for example from login, so a third-party
        // login started from the login screen still reports to its original caller.
        if (callback != null) {
            loginCallback = callback;
        }
        if (LoginContants.APPWX.equals(plat)) {
            String appId = LoginContants.getWX_APP_ID(activity);
            // The app id is registered with the WeChat API before the authorization request is
            // sent; the authorization result does not come back through this method.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
            api.registerApp(appId);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = LoginContants.TAG;
            api.sendReq(req);
        } else {
            // Fills the {display} and {plat} placeholders of the web login template.
            String url = LoginContants.QQ_WEBLOGIN_URL.replace("{display}", LoginContants.DISPLAY)
                    .replace("{plat}", LoginContants.PLAT);
            LetvQQH5LoginActivity.launch(activity, url, activity.getString(R.string.login_qq), plat);
        }
    }

    public static boolean isSupportSinaSso(Activity activity) {
        try {
            // Only checks presence: NameNotFoundException means the Weibo app is not installed.
            activity.getPackageManager().getPackageInfo(LoginContants.PACKAGE_NAME_SINA, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 登录成功: 通知调用方的回调, 并关闭当前登录页 */
    public static void operLoginResponse(Activity activity, LoginUserInfo userInfo, String plat) {
        // With no stored callback the result is dropped, but the page still closes.
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(userInfo);
        }
        // Finishes only the activity passed in; LetvQQH5LoginActivity closes the login screen
        // separately.
        activity.finish();
    }

    /** 短信找回密码: 打开短信编辑, 发往找回密码号码 */
    public static void retrievePwdBySMS(Activity activity, String content) {
        // The smsto: URI opens the SMS composer addressed to the configured number with the body
        // filled in; the user still has to send it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + LoginContants.retrievePwdPhoneNum));
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

    public static boolean emailFormats(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** 6-16位, 不含空白 */
    public static boolean passwordFormat(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5 +
        // 0.5 = 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
