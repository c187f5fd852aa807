package com.letv.component.login.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载网络图片(验证码)并显示
 */
public class LoginBitmapLoader {

    /** The captchaId cookie that came with the image shown; the code typed from it is sent with it. */
    private String captchaId;

    public String getCaptchaId() {
        return captchaId;
    }

    /** Loads url in the background; the view keeps its image (and its captchaId) when the download fails. */
    public void setImage(final ImageView view, String url) {
        new AsyncTask<String, Void, Bitmap>() {
            private String cookieId;

            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
                    byte[] body = LetvUtil.readUrl(conn);
                    String cookie = conn.getHeaderField("Set-Cookie");
                    if (cookie != null && cookie.startsWith("captchaId=")) {
                        cookieId = cookie.substring("captchaId=".length()).split(";")[0];
                    }
                    return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                    captchaId = cookieId;
                }
            }
        }.execute(url);
    }
}
