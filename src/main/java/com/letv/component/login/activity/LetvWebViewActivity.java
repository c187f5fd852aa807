/*
 * Shows a titled WebView page opened through launch, with the URL and title passed as extras; the
 * back button finishes it. Every link the page follows goes first to onPageUrl, which subclasses
 * override to catch a URL. The WebView loads the URL itself only when that method returns false.
 */
package com.letv.component.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.letv.component.login.R;
import com.letv.component.login.view.TitleView;

/**
 * 登录SDK的网页页面(如用户协议)
 */
public class LetvWebViewActivity extends BaseActivity {
    /**
     * Intent extra keys shared with subclasses, whose own launch methods fill them.
     */
    protected static final String EXTRA_URL = "url";
    protected static final String EXTRA_TITLE = "title";

    protected WebView mWebView;

    public static void launch(Activity context, String url, String title) {
        context.startActivity(new Intent(context, LetvWebViewActivity.class)
                .putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_webview);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        titleView.setLeftIcon(R.drawable.login_btn_back_selecter);
        titleView.setTitleButtonClickListener(new TitleView.TitleButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
            }
        });
        mWebView = (WebView) findViewById(R.id.wb_state);
        // Script-driven pages need JavaScript; the lint suppression above covers this call.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Handing each URL to onPageUrl first lets a subclass stop the page from going
                // there.
                if (!onPageUrl(url)) {
                    view.loadUrl(url);
                }
                // Default WebView handling is always skipped, because the URL is either loaded on
                // the line above or deliberately dropped.
                return true;
            }
        });
        // The first page comes from the extra given to launch.
        mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /** Called for each page the WebView moves to; true when the URL has been dealt with and is not loaded. */
    protected boolean onPageUrl(String url) {
        // The base behaviour handles nothing, so every URL loads.
        return false;
    }
}
