/*
 * Holds the login SDK's shared constants: endpoint URLs, login-type identifiers and request
 * parameters, most of them public static fields read from elsewhere. Third-party app ids and
 * secrets come from getters that look each value up in LoginUtil.getNetConfigProperties on every
 * call, so they need a Context and do not read the private fields declared here.
 */
package com.letv.component.login;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.letv.component.login.utils.LetvUtil;
import com.letv.component.login.utils.LoginUtil;

import java.io.File;

public class LoginContants {

    // 腾讯QQappid数据
    private static final String QQ_APP_ID = "";

    public static final String LOGIN_VC_URL = "http://api.vendor.example/captcha/generate";
    public static final String USER_PROTOCOL_URL = "http://sso.vendor.example/user/protocol";

    // 微信公众号APP ID 数据
    private static String WEIXIN_APP_ID = "";
    private static String WEIXIN_APP_SECRET = "";
    private static String SINA_APP_ID = "";
    private static String SINA_APP_SECRET = "";

    /**
     * Static slot shared across the whole process; it is null until some caller assigns it, and
     * nothing in this class resets it.
     */
    public static Activity loginActivity = null;

    public static String getQQ_APP_ID(Context context) {
        return LoginUtil.getNetConfigProperties(context).getProperty("QQ_APP_ID");
    }

    public static String getWX_APP_ID(Context context) {
        return LoginUtil.getNetConfigProperties(context).getProperty("WEIXIN_APP_ID");
    }

    public static String getIpAddress(Context context) {
        return LetvUtil.getLocalIpAddress(context);
    }

    public static String getWX_APP_SECRET(Context context) {
        return LoginUtil.getNetConfigProperties(context).getProperty("WEIXIN_APP_SECRET");
    }

    public static String getSINA_APP_ID(Context context) {
        return LoginUtil.getNetConfigProperties(context).getProperty("SINA_APP_ID");
    }

    /**
     * Whatever the name says, this getter reads the SINA_APP_SECRET property key.
     */
    public static String getSINA_APP_KEY(Context context) {
        return LoginUtil.getNetConfigProperties(context).getProperty("SINA_APP_SECRET");
    }

    /**
     * Builds the download path from the external storage root: a root R gives
     * R/letv_appdownload/storage/download. The directory is neither created nor checked here.
     */
    public static String getCacheDir() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "letv_appdownload" +
                "/storage" +
                "/download";
    }

    /**
     * The two literals are joined at compile time, so this is still a single constant string.
     */
    public static final String KAKA_BASE_URL = "http://10.154" + ".156.132:8001/api";
    public static String PACKAGE_NAME_SINA = "com.sina.weibo";
    public static String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
    public static String TAG = "LetvLoginSDK";

    /**
     * Comma-separated permission scope; the pieces concatenate into one constant with no spaces
     * between entries.
     */
    public final static String SCOPE = "email,direct_messages_read,direct_messages_write,"

            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"

            + "follow_app_official_microblog," + "invitation_write";

    public static String URL_REDIRECT = "http://m.vendor.example";

    /**
     * Login type identifiers; APPQQ and APPSINA equal the last path segment of QQ_WEBLOGIN_URL and
     * SINA_WEBLOGIN_URL.
     */
    public static final String LETV = "letv";
    public static final String APPQQ = "appqq";
    public static final String APPSINA = "appsina";
    public static final String APPWX = "appweixin";


    // 接口参数
    public static String PLAT = "test_p";

    public static String DISPLAY = "mobile";

    public static String KEY = "YOUR_SSO_CLIENT_KEY";

    /*****************************third login begin*********************************************/
    public static String SINA_WEBLOGIN_URL = "https://sso.vendor.example/oauth/appsina?plat={plat}&display={display}";

    /**
     * The third-party login URLs are templates whose {plat} and {display} placeholders are left
     * unfilled here.
     */
    public static String SINA_SSOLOGIN_URL = "https://sso.vendor.example/oauth/appssosina?plat={plat}";

    public static String QQ_WEBLOGIN_URL = "https://sso.vendor.example/oauth/appqq?display={display}&plat={plat}";
    public static String QQ_SSOLOGIN_URL = "https://sso.vendor.example/oauth/appssoqq?plat={plat}";


    public static String WX_SSOLOGIN_URL = "https://sso.vendor.example/oauth/appssoweixin?plat={plat}";

    /*****************************third login end*************************************************/


    /*****************************自有账号begin*********************************************/
    public static String BASE_LOGIN_URL = "https://sso.vendor.example/sdk/login";

    /**
     * Every query value is a bare ? placeholder, so this is a parameter template rather than a
     * usable URL as it stands.
     */
    public static String MOBLIE_KEY_URL = "https://sso.vendor.example/sdk/clientSendMsg?mobile=?&auth=?&plat=?&action=?&isCIBN=0&captchaValue=?&captchaId=?";

    public static String USER_REG_URL = "https://sso.vendor.example/sdk/reg";

    public static String PIC_CODE_URL = "https://sso.vendor.example/sdk/getCaptcha";

    /*****************************自有账号end*********************************************/
    public static final String retrievePwdPhoneNum = "";

    public static String PIC_CODE_URL2 = "http://api.vendor.example/captcha/generate?v=1421733664";
}
