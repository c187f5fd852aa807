// Stand-in for the Umeng Social SDK (not served): the share service. Nothing is sent anywhere;
// openShare reports success to the listener, when one is given.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;

public class UMSocialService {
    public static final int ST_CODE_SUCCESSED = 200;

    public interface SnsPostListener {
        void onStart();

        void onComplete(int stCode);
    }

    private final SocializeConfig config = new SocializeConfig();

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
    }

    public void openShare(Activity activity, SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(ST_CODE_SUCCESSED);
        }
    }
}
