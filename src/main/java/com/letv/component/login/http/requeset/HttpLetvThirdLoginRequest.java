/*
 * Runs a third-party login request in the background. It GETs the prepared URL, parses a 200 body
 * with LetvLoginResultParser, and hands the LoginResultData to the callback on the main thread.
 */
package com.letv.component.login.http.requeset;

import android.content.Context;
import android.os.AsyncTask;

import com.letv.component.login.bean.LoginResultData;
import com.letv.component.login.http.parser.LetvLoginResultParser;
import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LetvUtil;

import java.io.IOException;

/**
 * 第三方登录: GET url(带第三方token), 回调解析后的LoginResultData(失败时为null)
 */
public class HttpLetvThirdLoginRequest extends AsyncTask<Void, Void, LoginResultData> {
    private Context mContext;
    private String murl;
    private GetUrlResultCallback getResultCallBack;

    public HttpLetvThirdLoginRequest(Context context, String url, GetUrlResultCallback getResultCallBack) {
        this.mContext = context;
        this.murl = url;
        this.getResultCallBack = getResultCallBack;
    }

    @Override
    protected LoginResultData doInBackground(Void... params) {
        try {
            String text = LetvUtil.readText(murl);
            // null only for a non-200 answer or an I/O failure. Any 200 body gives non-null data,
            // even unparseable text (with all fields null), so callers must check errorCode and
            // not just null.
            return text == null ? null : LetvLoginResultParser.parseReponseToLoginUserInfo(text);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(LoginResultData result) {
        getResultCallBack.response(result);
    }
}
