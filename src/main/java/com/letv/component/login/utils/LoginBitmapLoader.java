package com.letv.component.login.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 下载网络图片(验证码)并显示
 */
public class LoginBitmapLoader {

    /** Loads url in the background; the view keeps its image when the download fails. */
    public void setImage(final ImageView view, String url) {
        new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    byte[] body = LetvUtil.readUrl(params[0]);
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
                }
            }
        }.execute(url);
    }
}
