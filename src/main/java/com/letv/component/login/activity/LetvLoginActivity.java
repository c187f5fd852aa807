/*
 * Drives the account login screen: it binds the form views, fetches a captcha image at start-up,
 * and posts username, password, platform and IP to the login URL once the form passes local
 * checks. Captcha loading takes two steps. HttpGetVfCodeRequest first yields an image URL, then
 * the requestGetverification task downloads that image with its own HttpClient and reads the
 * captchaId cookie, which onPostExecute keeps in mCookid for later login requests. The captcha row
 * stays hidden until the server answers with error code 1035, and from then on logIn also sends
 * the typed code and mCookid. The third-party buttons hand off to LoginUtil or the Weibo
 * SsoHandler, and the SsoHandler's result has to be passed back through onActivityResult.
 */
package com.letv.component.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.component.login.LoginContants;
import com.letv.component.login.R;
import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.bean.LoginUserInfo;
import com.letv.component.login.http.requeset.HttpGetVfCodeRequest;
import com.letv.component.login.http.requeset.HttpLoginUrlResult;
import com.letv.component.login.listener.SinaWbAuthListener;
import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LetvUtil;
import com.letv.component.login.utils.LoginUtil;
import com.letv.component.login.utils.UITools;
import com.letv.component.login.view.DeleteButtonEditText;
import com.letv.component.login.view.EmailAutoCompleteTextView;
import com.letv.component.login.view.TitleView;
import com.letv.component.utils.DebugLog;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * @ClassName: LetvLoginActivity
 * @Description: 乐视登录
 */
public class LetvLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "LetvLoginActivity"; // 输出log时候所使用的标识

    private TitleView mTitleView;
    /**
     * 用户名输入框
     **/
    private EmailAutoCompleteTextView mUsernameText;

    /**
     * 密码输入框
     **/
    private DeleteButtonEditText mUsermPasswordText;

    /**
     * 登录按钮
     **/
    private Button mLoginBtn;
    /**
     * 注册按钮
     **/
    private TextView mRegisterText;

    /**
     * 找回密码
     **/
    private TextView mFindPsswordText;

    /**
     * Containers for the three third-party login buttons; findView registers each as a click
     * target, and onClick tells them apart by view id.
     */
    private FrameLayout mQqLogin, mSinaLogin, mWxLogin;

    /**
     * Snapshot of the form text taken at the start of logIn; checkLogin reads these fields rather
     * than the views, so logIn must fill them before calling it.
     */
    private String mUsername, mPassword;

    /**
     * captchaId cookie from the last captcha image that downloaded and decoded; null until one
     * does, and sent as "captchaId" only while the captcha row is visible.
     */
    private String mCookid;

    /**
     * Both are set in logIn from LoginContants just before each request.
     */
    private String ip, plat;

    /**
     * Created in onCreate and used by the Weibo button; onActivityResult forwards results to it so
     * the SSO flow can finish.
     */
    public SsoHandler mSsoHandler;
    private SinaWbAuthListener mSinaWbAuthListener;

    /** 用户名输入框下的线条 **/
    private View u_view;

    /** 密码输入框下的线条 **/
    private View p_view;

    /**
     * Captcha views: vf_code and vf_line are hidden in findView and made visible by a 1035 login
     * error; mRefresh reloads the image and vfCodeView holds the typed code.
     */
    private View vf_code;
    private RelativeLayout vf_line;
    private ImageView mVCodeImage;
    private ImageView mRefresh;
    private DeleteButtonEditText vfCodeView;
    private TextView tv_callreg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_letv_main);
        findView();
        setTitle(R.string.login);
        // Starts true so the first 1035 response shows a different message from later ones; see
        // the login callback.
        isvfLogin = true;
        DebugLog.log(TAG, "onCreate");
        // Publishes this instance in a static field for other login code to reach; onDestroy sets
        // it back to null so the destroyed activity is not held.
        LoginContants.loginActivity = LetvLoginActivity.this;
        mSinaWbAuthListener = new SinaWbAuthListener(LetvLoginActivity.this);
        // The Weibo auth config combines the app ID from LoginContants, the redirect URL and a
        // comma-separated permission scope string, and the SsoHandler on the next line is built
        // from it.
        AuthInfo mWeiboAuth = new AuthInfo(LetvLoginActivity.this, LoginContants.getSINA_APP_ID(this),
                LoginContants.URL_REDIRECT, "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write");
        mSsoHandler = new SsoHandler(LetvLoginActivity.this, mWeiboAuth);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(TAG, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugLog.log(TAG, "onPause");
    }

    /**
     * 在onDestory中置空LoginContants.loginActivity
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log(TAG, "onDestroy");
        // Clears the static reference set in onCreate.
        LoginContants.loginActivity = null;
        // 隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 初始化控件
     */
    public void findView() {
        // 用户名输入框
        mUsernameText = (EmailAutoCompleteTextView) findViewById(R.id.letv_account);
        // 密码输入框
        mUsermPasswordText = (DeleteButtonEditText) findViewById(R.id.letv_account_password);
        // 登录按钮
        mLoginBtn = (Button) findViewById(R.id.letv_login_btn);

        mRegisterText = (TextView) findViewById(R.id.letv_account_registe_btn);
        mFindPsswordText = (TextView) findViewById(R.id.letv_account_forgetpass_btn);
        mQqLogin = (FrameLayout) findViewById(R.id.qq_login);

        mSinaLogin = (FrameLayout) findViewById(R.id.sina_login);
        mWxLogin = (FrameLayout) findViewById(R.id.wx_login);
        // 用户名输入框下面的线条
        u_view = (View) findViewById(R.id.username_line);
        // 密码输入框下面的线条
        p_view = (View) findViewById(R.id.password_line);
        vf_code = (View) findViewById(R.id.includ_vf);
        vf_line = (RelativeLayout) findViewById(R.id.includ_vf_line);
        // The captcha block starts hidden, so the first login attempt sends no verify or captchaId
        // fields.
        vf_code.setVisibility(View.GONE);
        vf_line.setVisibility(View.GONE);
        mVCodeImage = (ImageView) findViewById(R.id.vc_image);
        mRefresh = (ImageView) findViewById(R.id.refresh);
        vfCodeView = (DeleteButtonEditText) findViewById(R.id.yazhengmatxt);
        tv_callreg = (TextView) findViewById(R.id.tv_callreg);

        // Each watcher recolours the line under its own input while the user types.
        mUsernameText.addTextChangedListener(new RegisterOnTextChangeListener(u_view));
        mUsermPasswordText.addTextChangedListener(new RegisterOnTextChangeListener(p_view));

        mRefresh.setOnClickListener(this);
        mSinaLogin.setOnClickListener(this);
        mWxLogin.setOnClickListener(this);
        mQqLogin.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);// 登录按钮的监听
        tv_callreg.setOnClickListener(this);
        mRegisterText.setOnClickListener(this);// 注册按钮的监听
        mFindPsswordText.setOnClickListener(this);// 找回密码按钮的监听
        initTitleView();
        // Loads a captcha at start-up so that an image and mCookid are ready when a 1035 error
        // reveals the row.
        loadimage();
    }

    private void initTitleView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setTitle(R.string.login);
        mTitleView.setTitleButtonClickListener(titleButtonClickListener);
        mTitleView.setRightIcon(R.drawable.login_btn_close_selecter);
        mTitleView.setLeftIcon(R.drawable.login_btn_back_selecter);
    }

    /**
     * 适配快捷登录View图标
     */
    public void imageViewAdapt() {
        // Both casts assume the parents are LinearLayouts. Worked example: on a 720 px wide screen
        // each of the QQ and Weibo containers gets 720 / 2 - 10 = 350 px, because the chained
        // assignment sets both widths.
        LinearLayout.LayoutParams lptencent = (LinearLayout.LayoutParams) mQqLogin.getLayoutParams();
        LinearLayout.LayoutParams lpsina = (LinearLayout.LayoutParams) mSinaLogin.getLayoutParams();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int margin_width = 10;
        lpsina.width = lptencent.width = screenWidth / 2 - margin_width;

    }

    /*
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Every login branch checks connectivity first and
        // only shows a toast when offline.
        int id = v.getId();
        // 找回密码
        if (id == R.id.letv_account_forgetpass_btn) {
            FindPasswordActivity.launch(this);
        // 拨打客服电话
        } else if (id == R.id.tv_callreg) {
            // ACTION_CALL places the call directly instead of opening the dialer, which needs the
            // CALL_PHONE permission.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:4000000000"));
            startActivity(intent);
        // 注册
        } else if (id == R.id.letv_account_registe_btn) {
            Intent i = new Intent(this, LetvRegisterActivity.class);
            startActivity(i);
        // 登录
        } else if (id == R.id.letv_login_btn) {
            if (!LetvUtil.isConnect(this)) {
                Toast.makeText(this, R.string.toast_net_null, Toast.LENGTH_SHORT)
                        .show();
            } else {
                logIn();// 乐视帐号登录
                // Runs after logIn has started any request, and runs whether or not validation
                // passed.
                UITools.hideSoftkeyboard(this);
            }
        // qq帐号登录
        } else if (id == R.id.qq_login) {
            if (!LetvUtil.isConnect(this)) {
                Toast.makeText(this, R.string.toast_net_null, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // QQ here and WeChat below both delegate to LoginUtil.loginByAct, distinguished
                // only by the type string.
                LoginUtil.loginByAct(this, "appqq", null);
                Log.d("devlog", "------******LoginUtil.loginByAct(this, LoginContants.APPQQ, null)");
            }
        // 新浪帐号登录
        } else if (id == R.id.sina_login) {
            if (!LetvUtil.isConnect(this)) {
                Toast.makeText(this, R.string.toast_net_null, Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Uses the Weibo SSO handler when LoginUtil reports support; otherwise it opens an
                // H5 page in LetvQQH5LoginActivity with a URL built from DISPLAY and PLAT and type
                // "appsina".
                if (LoginUtil.isSupportSinaSso(this)) {
                    // 支持sso登录就不使用h5登录了
                    mSsoHandler.authorize(mSinaWbAuthListener);
                } else {
                    String plat = LoginContants.PLAT;
                    String url = "https://sso.login.example/oauth/appsina" + "?display=" + LoginContants.DISPLAY + "&plat=" + plat;
                    LetvQQH5LoginActivity.launch(this, url, getResources().getString(R.string.login_weibo),
                            "appsina");
                }
            }
        // 微信帐号登录
        } else if (id == R.id.wx_login) {
            if (!LetvUtil.isConnect(this)) {
                Toast.makeText(this, R.string.toast_net_null, Toast.LENGTH_SHORT)
                        .show();
            } else {
                LoginUtil.loginByAct(this, "appweixin", null);
            }
        } else if (id == R.id.refresh) {
            loadimage();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log(TAG, "onActivityResult");
        if (mSsoHandler != null) {
            // Lets the SsoHandler deliver the Weibo authorisation result to mSinaWbAuthListener.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        DebugLog.log(TAG, "onActivityResult2");
    }

    // 获取验证码图片
    private void loadimage() {
        // First step of the captcha load, also run by the refresh button: the request to
        // PIC_CODE_URL reports a URL, and only a non-null result that passes LetvUtil.checkURL
        // starts the image download task.
        HttpGetVfCodeRequest mVfCodeRequest = new HttpGetVfCodeRequest(this, LoginContants.PIC_CODE_URL,
                new GetUrlResultCallback() {

                    @Override
                    public void response(Object res) {
                        if (res != null && LetvUtil.checkURL(res.toString())) {
                            new requestGetverification().execute(res.toString());
                        }
                    }
                });
        mVfCodeRequest.execute();
    }

    /**
     * True until the first 1035 error is handled, then false for the rest of this activity's life.
     */
    private Boolean isvfLogin;

    // 登录到Letv后台
    private void logIn() {
        // Reads the form into fields and builds the request map before validation; if checkLogin
        // fails, the map is discarded and no request is sent.
        plat = LoginContants.PLAT;// 主站登录
        mUsername = mUsernameText.getText().toString();
        mPassword = mUsermPasswordText.getText().toString();
        ip = LoginContants.getIpAddress(this);
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("loginname", mUsername);
        datas.put("password", mPassword);
        datas.put("plat", plat);
        datas.put("ip", ip);
        // Captcha fields go out only when the row is visible; captchaId is whatever mCookid holds,
        // which may be null if no image has loaded.
        if (vf_code.getVisibility() == View.VISIBLE) {
            String verify = vfCodeView.getText().toString();
            String captchaId = mCookid;
            datas.put("verify", verify);
            datas.put("captchaId", captchaId);
        }
        if (checkLogin()) {
            HttpLoginUrlResult mHttpUrlResult = new HttpLoginUrlResult(this, LoginContants.BASE_LOGIN_URL,
                    new GetUrlResultCallback() {

                        public void response(Object res) {
                            // 处理返回的数据
                            if (res != null) {
                                // The cast relies on HttpLoginUrlResult delivering a
                                // LoginResultData.
                                LoginResultData datas = (LoginResultData) res;

                                // Each known code is checked on its own and mapped to one toast;
                                // any other code shows nothing here.
                                if (datas.getErrorCode() != null) {
                                    if (datas.getErrorCode().equals("1000")) {
                                        UITools.showToast(LetvLoginActivity.this, R.string.param_error);
                                    }
                                    if (datas.getErrorCode().equals("1002")) {
                                        UITools.showToast(LetvLoginActivity.this, R.string.account_pwd_error);
                                    }
                                    if (datas.getErrorCode().equals("1003")) {
                                        UITools.showToast(LetvLoginActivity.this, R.string.user_shield);
                                    }
                                    if (datas.getErrorCode().equals("1004")) {
                                        UITools.showToast(LetvLoginActivity.this, R.string.email_error);
                                    }
                                    if (datas.getErrorCode().equals("1005")) {
                                        UITools.showToast(LetvLoginActivity.this, R.string.request_illegal);
                                    }
                                    // On the first 1035 the code shows login_tomuch and clears
                                    // isvfLogin, and later 1035s show login_errorcode_1027. Both
                                    // cases reveal the captcha row, so the next logIn adds verify
                                    // and captchaId.
                                    if (datas.getErrorCode().equals("1035")) {
                                        if (isvfLogin) {
                                            UITools.showToast(LetvLoginActivity.this, R.string.login_tomuch);
                                            isvfLogin = false;
                                        } else {
                                            UITools.showToast(LetvLoginActivity.this, R.string.login_errorcode_1027);
                                        }
                                        vf_code.setVisibility(View.VISIBLE);
                                        vf_line.setVisibility(View.VISIBLE);
                                    }
                                }

                                // A non-null bean is treated as success; sso_tk and tv_token
                                // overwrite the bean's values only when non-empty, then LoginUtil
                                // handles the success with type "letv".
                                if (datas.getBean() != null) {
                                    LoginUserInfo loginUser = datas.getBean();
                                    if (datas.getSso_tk() != null && !"".equals(datas.getSso_tk())) {
                                        loginUser.sso_tk = datas.getSso_tk();
                                    }
                                    if (datas.getTv_token() != null && !"".equals(datas.getTv_token())) {
                                        loginUser.tv_token = datas.getTv_token();
                                    }
                                    // 操作登录成功后的响应
                                    LoginUtil.operLoginResponse(LetvLoginActivity.this, loginUser,
                                            "letv");
                                }
                            }
                        }
                    }, datas);

            mHttpUrlResult.execute();
        }

    }

    /**
     * 
     * @Description: 点击登录检测
     */
    @SuppressLint("ResourceAsColor")
    private boolean checkLogin() {

        // Validates in order: username, then password, then the captcha code only while its row is
        // visible. It stops at the first empty field, showing a toast and focusing that field, and
        // returns true only when every applicable check passes. Passing the username or password
        // check resets that field's underline colour.
        if (TextUtils.isEmpty(mUsername)) {
            String text = getString(R.string.name_null);
            UITools.showToast(this, text);
            mUsernameText.requestFocus();
        } else {
            u_view.setBackgroundColor(this.getResources().getColor(R.color.login_color_ffdfdfdf));
            if (TextUtils.isEmpty(mPassword)) {
                String text = getString(R.string.pword_null);
                UITools.showToast(this, text);
                mUsermPasswordText.requestFocus();
            } else {
                p_view.setBackgroundColor(this.getResources().getColor(R.color.login_color_ffdfdfdf));
                if (vf_code.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(vfCodeView.getText().toString())) {
                        vfCodeView.requestFocus();
                        UITools.showToast(this, R.string.vfcode_is_not_null);
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 
     * 发送请求获取验证码
     * 
     */
    private class requestGetverification extends AsyncTask<String, Void, requestCodeImageData> {

        @Override
        protected requestCodeImageData doInBackground(String... params) {
            // params[0] is the image URL from loadimage. A new DefaultHttpClient per call means
            // its cookie store holds only this response's cookies. The task returns null on a
            // non-200 status or any protocol or I/O error.
            String baseUrl = params[0];
            requestCodeImageData imagedata = null;
            HttpGet getMethod = new HttpGet(baseUrl);
            HttpClient getHttpClient = new DefaultHttpClient();
            try {
                HttpResponse response = getHttpClient.execute(getMethod);
                int stateCode = response.getStatusLine().getStatusCode();
                if (stateCode == HttpStatus.SC_OK) {
                    imagedata = new requestCodeImageData();
                    // Reads the captcha cookie from the client's store once the response has
                    // arrived, before the body is consumed.
                    imagedata.cookeid = getCaptchaId(getHttpClient);
                    HttpEntity entity = response.getEntity();
                    // Get the data in bytes
                    InputStream is = null;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    try {
                        is = entity.getContent();
                        // Copies the body in reads of at most 1024 bytes; for example, a 2500-byte
                        // image could arrive as 1024, 1024 and 452 bytes and then -1, which ends
                        // the loop.
                        byte[] buf = new byte[1024];
                        int ch = -1;
                        while ((ch = is.read(buf)) != -1) {
                            baos.write(buf, 0, ch);
                        }
                    } finally {
                        if (baos != null) {
                            baos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    }
                    // Decode the bytes read into a bitmap.
                    byte[] imageArray = baos.toByteArray();
                    // decodeByteArray returns null for bytes that are not a decodable image, and
                    // onPostExecute then ignores the result.
                    imagedata.bitmap = BitmapFactory.decodeByteArray(imageArray, 0, imageArray.length);
                    return imagedata;
                }
            } catch (ClientProtocolException ce) {
                ce.printStackTrace();
            } catch (IOException ie) {
                ie.printStackTrace();
            } finally {
                // Shuts the connection manager down on success and failure paths alike; the body
                // has already been fully copied by this point.
                getHttpClient.getConnectionManager().shutdown();
            }

            return null;

        }

        @Override
        protected void onPostExecute(requestCodeImageData result) {
            super.onPostExecute(result);
            // mCookid and the displayed image change together only when a bitmap decoded, so the
            // stored id belongs to the image on screen.
            if (result != null && result.bitmap != null) {
                mCookid = result.cookeid;
                mVCodeImage.setImageBitmap(result.bitmap);
            }
        }

    }

    /**
     * Pairs a decoded captcha bitmap with the captchaId cookie from the same response.
     */
    public class requestCodeImageData {
        public Bitmap bitmap;
        public String cookeid;
    }

    /**
     * The cast holds for the DefaultHttpClient that doInBackground passes. It scans every cookie,
     * so if several are named captchaId the last one wins; with none it returns null.
     */
    private String getCaptchaId(HttpClient client) {
        AbstractHttpClient abstractHttpClient = (AbstractHttpClient) client;
        CookieStore cookieStore = abstractHttpClient.getCookieStore();
        List<Cookie> arr = cookieStore.getCookies();
        String captchaId = null;
        for (int i = 0; i < arr.size(); i++) {
            Cookie cc = arr.get(i);
            String name = cc.getName();
            if (!TextUtils.isEmpty(name)) {
                if (name.equals("captchaId")) {
                    captchaId = cc.getValue();
                }
            }
        }
        return captchaId;
    }

    /**
     * Both title buttons simply close the login screen.
     */
    private TitleView.TitleButtonClickListener titleButtonClickListener = new TitleView.TitleButtonClickListener() {

        @Override
        public void onRightButtonClick(View view) {
            finish();
        }

        @Override
        public void onLeftButtonClick(View view) {
            finish();
        }
    };

    /**
     * 放置需要监听的控件 能够控制控件变色
     */
    static class RegisterOnTextChangeListener implements TextWatcher {

        //所需变色的控件
        View line;

        /**
         * 
         * 构造方法
         * 
         * @params view 所需变色的控件
         */
        public RegisterOnTextChangeListener(View view) {
            // The view to recolour, which is the underline under the watched input.
            this.line = view;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        /**
         * On each edit beforeTextChanged sets the ffa1a1a1 colour and onTextChanged immediately
         * sets the ffdfdfdf colour, so the underline ends on the latter after every change.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 输入前变色
            line.setBackgroundResource(R.color.login_color_ffa1a1a1);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 输入变色
            line.setBackgroundResource(R.color.login_color_ffdfdfdf);
        }

    }
}
