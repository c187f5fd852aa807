/*
 * Password-recovery screen: a WebView shows the hosted recovery page, while native buttons offer
 * SMS recovery through LoginUtil or an e-mail request sent with HttpFindPasswordRequest. onCreate
 * sets up the WebView, then findView wires the buttons and the title bar, and only afterwards is
 * the title set, because mTitleView is assigned inside findView. Request outcomes arrive in one
 * TaskCallBack that maps result flags to toasts.
 */
package com.letv.component.login.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.login.R;
import com.letv.component.login.bean.ServerError;
import com.letv.component.login.http.requeset.HttpFindPasswordRequest;
import com.letv.component.login.utils.LoginUtil;
import com.letv.component.login.utils.UITools;
import com.letv.component.login.view.TitleView;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private TitleView mTitleView;
    private EditText emailAdd;
    private WebView wb_state;


    /**
     * Starts the screen from the given activity with no extras.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_find_password_webview);
        wb_state = (WebView) this.findViewById(R.id.wb_state);
        wb_state.getSettings().setJavaScriptEnabled(true);// 设置支持js
        wb_state.getSettings().setUserAgentString("letv.client");
        wb_state.setVerticalScrollBarEnabled(true);// 设置是否显示滚动条
        // 加载一个网址
        wb_state.loadUrl("https://sso.vendor.example/user/mBackPwd");
        // Loading every clicked link into the same view and returning true keeps navigation inside
        // this WebView instead of handing it to another app.
        wb_state.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        findView(); // the SMS and e-mail retrieval buttons (it ends with initTitleView)

        // Replaces the login title that initTitleView sets; before findView runs mTitleView is
        // still null, so this line cannot move above it.
        mTitleView.setTitle(R.string.find_password);

    }

    public void findView() {

        findViewById(R.id.msgFindPassButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 短信找回
                LoginUtil.retrievePwdBySMS(FindPasswordActivity.this, "");
                // The screen closes right after handing off to SMS recovery, so the user does not
                // come back here.
                FindPasswordActivity.this.finish();
            }
        });

        emailAdd = (EditText) findViewById(R.id.emailAdd);

        findViewById(R.id.emailFindPassButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Input is checked in two steps, empty first and then format; each failure shows a
                // toast, refocuses the field and returns before any request is sent.
                if (TextUtils.isEmpty(emailAdd.getText().toString())) {
                    UITools.showToast(FindPasswordActivity.this,
                            getResources().getString(R.string.input_email));
                    emailAdd.requestFocus();
                    return;
                }

                if (!LoginUtil.emailFormats( emailAdd.getText().toString())) {
                    UITools.showToast(FindPasswordActivity.this, getResources()
                            .getString(R.string.input_right_email));
                    emailAdd.requestFocus();
                    return;
                }

                /*****请求服务器接口 *****/
                httpForgotPasswordRequest.execute(emailAdd.getText().toString());

            }
        });

        initTitleView();
    }

    private void initTitleView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.login);
        mTitleView.setTitleButtonClickListener(titleButtonClickListener);
        mTitleView.setLeftIcon(R.drawable.login_btn_back_selecter);
    }

    /**
     * Built as a field initializer, so the request and its callback exist before onCreate, and
     * this one instance is executed on each valid e-mail click.
     */
    private HttpFindPasswordRequest httpForgotPasswordRequest = new HttpFindPasswordRequest
            (FindPasswordActivity.this, new TaskCallBack() {
        /**
         * 请求结束
         */
        @Override
        public void callback(int flag, String message, Object object) {

            // Flag 0 means the request finished: a ServerError payload still counts as failure,
            // any other object as success. Flag 1 is failure, flags 2 and 3 show the two network
            // messages, and any other flag shows nothing.
            if (flag == 0) {

                if (object instanceof ServerError) {
                    UITools.showToast(FindPasswordActivity.this, R.string.findPassFailed);
                } else {
                    UITools.showToast(FindPasswordActivity.this, R.string.findPassSuccess);

                }

            } else if (flag == 1) {
                UITools.showToast(FindPasswordActivity.this, R.string.findPassFailed);

            } else if (flag == 2) {
                UITools.showToast(FindPasswordActivity.this, R.string.load_data_no_net);
            } else if (flag == 3) {
                UITools.showToast(FindPasswordActivity.this, R.string.toast_net_null);
            }
        }
    });

    @Override
    public void onClick(View view) {
    }
    /**
     * Only the left (back) button acts, closing the screen; the right button does nothing.
     */
    private TitleView.TitleButtonClickListener titleButtonClickListener = new TitleView.TitleButtonClickListener() {

        @Override
        public void onRightButtonClick(View view) {
        }

        @Override
        public void onLeftButtonClick(View view) {

           FindPasswordActivity.this.finish();

        }
    };
}
