/*
 * Fetches a verification-code image address in the background. doInBackground GETs the URL through
 * LetvUtil.readText and trims the text. onPostExecute then hands that text, or null, to the
 * callback on the main thread.
 */
package com.letv.component.login.http.requeset;

import android.content.Context;
import android.os.AsyncTask;

import com.letv.component.login.utils.GetUrlResultCallback;
import com.letv.component.login.utils.LetvUtil;

import java.io.IOException;

/**
 * 获取验证码: GET url, 返回的文本是验证码图片的地址(失败时回调null)
 */
public class HttpGetVfCodeRequest extends AsyncTask<Void, Void, String> {
    private Context mContext;
    private String murl;
    private GetUrlResultCallback getResultCallBack;

    public HttpGetVfCodeRequest(Context context, String url, GetUrlResultCallback getResultCallBack) {
        this.mContext = context;
        this.murl = url;
        this.getResultCallBack = getResultCallBack;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            String text = LetvUtil.readText(murl);
            // A non-200 answer gives null; otherwise surrounding whitespace and newlines are
            // stripped so the text can be used directly as an address.
            return text == null ? null : text.trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        getResultCallBack.response(result);
    }
}
