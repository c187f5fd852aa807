/*
 * Receives callbacks from the WeChat SDK when the app comes back from an authorization or share
 * request. onCreate and onNewIntent hand the incoming intent to the SDK, which reports back
 * through onReq or onResp. A successful login response starts two chained async requests. First
 * the authorization code is traded for an openid and access token; these are then sent to an SSO
 * endpoint, and a good result is passed to LoginUtil before this screen and the shared login
 * screen close. A share response only shows a toast and closes.
 */
package com.melvatro.outdoor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.login.LoginContants;
import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.bean.LoginUserInfo;
import com.letv.component.login.bean.WxTokenInfo;
import com.letv.component.login.http.requeset.HttpGetWxTokenRequest;
import com.letv.component.login.http.requeset.HttpLetvThirdLoginRequest;
import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LoginUtil;
import com.letv.component.login.utils.UITools;
import com.letv.component.utils.DebugLog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";

    /**
     * Set in onCreate; onNewIntent uses it and relies on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "onCreate");
        // The same app id is used both to create the API object and to register the app.
        String WX_APP_ID = LoginContants.getWX_APP_ID(this);
        setContentView(R.layout.login_weixin_entry_activity);

        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
        api.registerApp(WX_APP_ID);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.log(TAG, "onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        DebugLog.log(TAG, "onReq");
        // Incoming requests are not processed; the screen simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        DebugLog.log(TAG, "wx_errorcode=" + resp.errCode);
        DebugLog.log(TAG, "type = " + resp.getType());

        int type = resp.getType();
        // Type 1 is cast to SendAuth.Resp in handleWeixinLoginResp, and that path finishes later
        // on its own. Type 2 is handled as a share result and closes at once. Any other type
        // leaves the activity open.
        if (type == 1) {
            handleWeixinLoginResp(resp);
        } else if (type == 2) {
            handleWeixinShareResp(resp);
            finish();
        }
    }

    private void handleWeixinLoginResp(BaseResp resp) {
        if (resp != null) {
            SendAuth.Resp thirdResp = (SendAuth.Resp) resp;
            DebugLog.log(TAG, "errCode = " + thirdResp.errCode);
            DebugLog.log(TAG, "state = " + thirdResp.state);
            // The code is used only on success, where operLogin exchanges it for a token.
            String code = thirdResp.code;
            if (thirdResp.errCode == BaseResp.ErrCode.ERR_OK) {
                operLogin(code);
            } else {
                String result = "";
                switch (thirdResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        result = "授权失败";
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        result = "取消授权";
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        result = "授权成功";
                        break;
                    default:
                        result = "授权异常";
                }
                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    private void handleWeixinShareResp(BaseResp resp) {
        if (resp != null) {
            String result = "";
            // ERR_AUTH_DENIED and any unlisted code give the same failure text.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "分享失败";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "取消分享";
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    break;
                default:
                    result = "分享失败";
                    break;
            }
            // Only the toast happens here; onResp finishes the activity afterwards.
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 登录，进行相关操作，到请求我们的服务器于返回处理
     *
     * @param code
     */
    private void operLogin(String code) {

        // First step: the code passed to execute is traded for token info. Every outcome either
        // starts the second request or finishes the activity.
        new HttpGetWxTokenRequest(this, new TaskCallBack() {

            @Override
            public void callback(int statusCode, String msg, Object result) {
                // A null result means no token info arrived, so the screen closes without a
                // message.
                if (result == null) {// token返回为null时
                    finish();
                } else {
                    WxTokenInfo wxTokenInfo = (WxTokenInfo) result;
                    final String id = wxTokenInfo.getOpenid();
                    final String token = wxTokenInfo.getAccess_token();
                    // Only whether a token arrived is logged, never the token itself.
                    DebugLog.log(TAG, "wxTokenInfo  id = " + id + " token received=" + (token != null));

                    if (id != null && token != null) {
                        Log.i(LoginContants.TAG, "wxopenId_ = " + id);

                        String plat = LoginContants.PLAT;
                        String clientip = LoginContants.getIpAddress(WXEntryActivity.this);

                        String url = "https://sso.letv.com/oauth/appssoweixin?plat=" + plat + "&access_token=" + token + "&openid="
                                + id + "&clientip=" + clientip;

                        new HttpLetvThirdLoginRequest(WXEntryActivity.this, url, new GetUrlResultCallback() {

                            @Override
                            public void response(Object result) {
                                Log.i(LoginContants.TAG, "wx_res= " + result);
                                if (result == null) {// 返回值为null时
                                    finish();
                                } else {
                                    LoginResultData datas = (LoginResultData) result;
                                    // Error code 1001 leaves the activity open, and any other code
                                    // finishes it. Only code 0 with a non-null user bean first
                                    // hands the login to LoginUtil and closes the login screen.
                                    if (!"1001".equals(datas.getErrorCode())) {
                                        if ("0".equals(datas.getErrorCode())) {
                                            LoginUserInfo loginUserInfo = datas.getBean();
                                            if (loginUserInfo != null) {
                                                // The SSO token comes on the outer result, so it is
                                                // copied onto the user info before that info goes to
                                                // LoginUtil.
                                                loginUserInfo.sso_tk = datas.getSso_tk();
                                                LoginUtil.operLoginResponse(WXEntryActivity.this, loginUserInfo, "appweixin");
                                                // 关闭loginacitivy
                                                WXEntryActivity.this.closeLoginActivity();
                                            }
                                        }
                                        WXEntryActivity.this.finish();
                                    }
                                }

                            }
                        }).execute();
                    } else {
                        // A missing openid or token is reported as an authorization failure before
                        // closing.
                        UITools.showToast(WXEntryActivity.this, R.string.auth_fail);
                        finish();
                    }
                }
            }
        }).execute(code);
    }

    /**
     * Clears the static reference after finishing it, so the finished activity is not kept
     * reachable and a second call does nothing.
     */
    private void closeLoginActivity() {
        if (LoginContants.loginActivity != null) {
            LoginContants.loginActivity.finish();
            LoginContants.loginActivity = null;
        }
    }
}
