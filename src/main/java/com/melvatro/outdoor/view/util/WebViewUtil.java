package com.melvatro.outdoor.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;

/**
 * Settings and cookies shared by the app's web pages.
 */
public final class WebViewUtil {

    private WebViewUtil() {
    }

    /**
     * JavaScript is on, since the pages call the "letvJsApi" bridge; pages are fitted to the
     * screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initWebViewSettings(Context context, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Hands the signed-in account to the page as the cookies "uid" and "access_token" of the
     * url's host. When nobody is signed in both are set empty, so a page never sees a user that
     * has logged out.
     */
    public static void setCookies(Context context, String url) {
        OathAccount account = MelvaTroAccountManager.getManager().getOathAccount(context);
        String uid = account == null || account.getUid() == null ? "" : account.getUid();
        String token = account == null || account.getAccessToken() == null ? "" : account.getAccessToken();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "uid=" + uid);
        cookieManager.setCookie(url, "access_token=" + token);
    }
}
