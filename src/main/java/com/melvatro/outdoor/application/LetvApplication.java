/*
 * Sets up the app's shared services once, when the process starts. onCreate builds the network
 * request queue, initializes the model layer and the image loader, and stores the static instance.
 * It then registers the community login, analytics, push and location handlers. The push device
 * token is fetched lazily and cached in a field.
 */
package com.melvatro.outdoor.application;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.model.application.ModelApplication;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.model.util.volley.VolleyRequest;
import com.melvatro.outdoor.umeng.UmengLoginImpl;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.ui.location.DefaultLocationImpl;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class LetvApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null if it is called before the application has been
     * created.
     */
    private static LetvApplication inst;
    private String deviceToken;

    public static LetvApplication getInstance() {
        return inst;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        VolleyRequest.buildRequestQueue(this);
        ModelApplication.getInstance().init(this);
        initImageLoader(this);
        inst = this;
        CommValues.inflateContext(this);
        CommConfig.getConfig().mRule = CommUser.USERNAME_RULE.NO_RESTRICT;
        LoginSDKManager.getInstance().addAndUse(new UmengLoginImpl());


        MobclickAgent.setDebugMode(true);
        AnalyticsConfig.enableEncrypt(true);//加密

        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();

        LocationSDKManager.getInstance().addAndUse(new DefaultLocationImpl());

    }

    public static void initImageLoader(Context context) {
        // This must run before any ImageLoader.displayImage call, such as the one in the banner
        // adapter's loadImageView.
        ImageLoader.getInstance().init(ImageLoaderUtil.getSimpleConfig(context));
    }

    /**
    * 获取友盟推送设备ID
    */
    public String getDeviceToken() {
        // A null or empty token is queried again on every call, so a registration that finishes
        // later is still picked up. Once the token is non-empty it is cached and returned
        // directly.
        if (TextUtils.isEmpty(deviceToken)) {
            deviceToken = UmengRegistrar.getRegistrationId(this);
            Log.d("wbk", "deviceToken is [" + deviceToken + "]");

        }
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
