package com.melvatro.outdoor.view.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.melvatro.outdoor.common.widget.utils.ConstantUtil;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;

/**
 * The bridge that pages reach as window.letvJsApi. The page only learns the user through the
 * cookies of WebViewUtil.setCookies, so a page that needs a user calls login(); the hosting
 * activity reloads the page when the login screen returns, and the new cookies go with it.
 */
public class JavaScriptInterface {

    private Context context;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Opens the login screen for a result. Called on the JavaScript thread, so the start is
     * posted to the UI thread.
     */
    @JavascriptInterface
    public void login() {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(new Intent(activity, UnionLoginActivity_.class), ConstantUtil.LOGIN_AUTH_SUC);
            }
        });
    }
}
