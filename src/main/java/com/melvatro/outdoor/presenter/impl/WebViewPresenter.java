/*
 * Configures a WebView and loads a page in it. It applies shared settings, a JavaScript bridge
 * named "letvJsApi", a chrome client, and a page client that updates the title and share button
 * after each page loads. The URL gets a resolution parameter equal to the screen width, and
 * cookies are set for that final URL before loading. The context must be an Activity, because it
 * is cast to one to read the display width.
 */
package com.melvatro.outdoor.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.presenter.IWebViewPresenter;
import com.melvatro.outdoor.view.IWebView;
import com.melvatro.outdoor.view.util.JavaScriptInterface;
import com.melvatro.outdoor.view.util.LetvWebChromeClient;
import com.melvatro.outdoor.view.util.LetvWebViewClient;
import com.melvatro.outdoor.view.util.WebViewUtil;

public class WebViewPresenter implements IWebViewPresenter {

    private IWebView iWebView;

    @Override
    public void attachView(IWebView view) {
        this.iWebView = view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void loadWebViewPage(Context context, WebView mWebView, String url) {
        WebViewUtil.initWebViewSettings(context, mWebView);
        mWebView.addJavascriptInterface(new JavaScriptInterface(context), "letvJsApi");
        mWebView.setWebChromeClient(new LetvWebChromeClient());
        // onPageFinished runs for every page that finishes loading, including later navigations,
        // so the title and share button follow the current page.
        mWebView.setWebViewClient(new LetvWebViewClient(context) {
            @Override
            public void onPageFinished(WebView view, String url) {
                iWebView.setTitle(view.getTitle());
                // Matching is case-insensitive and by substring, so ".../Product/Detail?id=3"
                // shows the share button.
                if (!TextUtils.isEmpty(url) && (url.toLowerCase().contains("product/detail") || url.toLowerCase()
                        .contains
                (
                                "resort/detail"))) {
                    iWebView.showShareButton();
                } else {
                    iWebView.hideShareButton();
                }
                super.onPageFinished(view, url);
            }
        });

        // An empty URL falls back to a string resource before the parameter is added.
        if (TextUtils.isEmpty(url)) {
            url = context.getText(R.string.webview_not_fount_api).toString();
        }
        // On a display 1080 pixels wide, "a?x=1" becomes "a?x=1&resolution=1080" and "a" becomes
        // "a?resolution=1080".
        if (url.contains("?")) {
            url += "&resolution=" + ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        } else {
            int resolution = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            url += "?resolution=" + resolution;
        }
        // Cookies are set after the parameter is appended, so they target the exact URL that is
        // then loaded.
        WebViewUtil.setCookies(context, url);
        mWebView.loadUrl(url);
    }


    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }
}
