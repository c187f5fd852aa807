/*
 * Shows one web page in a WebView, with a share button in the navigation bar that appears for
 * product or resort detail pages. The URL, an optional fixed title and a share flag come from the
 * launching Intent. The presenter loads the page and can call setTitle, showShareButton or
 * hideShareButton. Sharing fills the visible title into a string resource and passes it with the
 * URL to UmengUtil. Back steps through the WebView history except on payment and result pages,
 * where the activity's default back handling runs instead.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.presenter.IWebViewPresenter;
import com.melvatro.outdoor.presenter.impl.WebViewPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IWebView;
import com.melvatro.outdoor.view.util.UmengUtil;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.utils.Log;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity<IWebViewPresenter> implements IWebView {

    @ViewById(R.id.web_view_navigation)
    UICustomNavigationBar navigationBar;

    @ViewById(R.id.web_view)
    WebView webView;

    private boolean share;
    private String url;
    private String urlTitle;


    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new WebViewPresenter();
        iPresenter.attachView(this);
        // The share button starts hidden, and only the URL check below or the presenter can show
        // it.
        hideView(navigationBar.getRightButton());
        share = getIntent().getBooleanExtra("share", false);
        url = getIntent().getStringExtra("url");
        urlTitle = getIntent().getStringExtra("title");
        // Example: a URL containing "resort/detail" shows the button, while a null or empty url
        // keeps it hidden; TextUtils.isEmpty guards contains against null.
        if (!TextUtils.isEmpty(url) && (url.contains("product/detail") || url.contains("resort/detail"))) {
            showShareButton();
        }
        iPresenter.loadWebViewPage(this, webView, url);
        setListeners();
    }

    @Override
    protected void setListeners() {
        navigationBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns on the share library's logging before each share.
                Log.LOG = true;
                String shareFormat = getText(R.string.umeng_share_content).toString();
                String title = navigationBar.getTitleView().getText().toString();
                // The format's placeholder takes the visible title, which is the Intent title when
                // one was given, otherwise the title the presenter set.
                String shareContent = String.format(shareFormat, title);
                UmengUtil.share(WebViewActivity.this, title, shareContent, url);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        // A non-empty title from the Intent always wins over the title the presenter passes in.
        if(TextUtils.isEmpty(urlTitle)){
            navigationBar.getTitleView().setText(title);
        }else{
            navigationBar.getTitleView().setText(urlTitle);
        }
    }

    @Override
    public void showShareButton() {
        showView(navigationBar.getRightButton());
    }

    @Override
    public void hideShareButton() {
        hideView(navigationBar.getRightButton());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results whose request code has a registered SSO handler are forwarded to it, as
        // share logins return here.
        UMSsoHandler ssoHandler = UmengUtil.getmController().getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // The page is reloaded after every returned result, not only after share logins.
        iPresenter.loadWebViewPage(this, webView, url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true so that stepping back in the page history reports the key as consumed.
        boolean killFlag = true;
        // Only the first back press counts while history exists; repeated key events and other
        // keys get the default handling.
        if (webView.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            String backURl = webView.getUrl();
            // payment pages must not be navigated back into
            if(backURl.contains("cashierPayResultQuery.htm") || backURl.contains("cashierPay.htm") || backURl.contains("product/result")){
                killFlag = super.onKeyDown(keyCode, event);
            }else{
                webView.goBack();
            }
        } else {
            killFlag = super.onKeyDown(keyCode, event);
        }
        return killFlag;
    }
}
