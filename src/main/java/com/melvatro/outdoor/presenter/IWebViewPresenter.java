/*
 * Presenter for IWebView with one call that loads a URL into a given WebView.
 */
package com.melvatro.outdoor.presenter;

import android.content.Context;
import android.webkit.WebView;

import com.melvatro.outdoor.view.IWebView;

public interface IWebViewPresenter extends IPresenter<IWebView> {

    public void loadWebViewPage(Context context , WebView webView , String url);
}
