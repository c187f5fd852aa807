// Stand-in for xUtils 2 (com.lidroid.xutils, not served): request callback, always called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);

    /**
     * Progress of the upload (isUploading) or of the download; total is -1 when the server gives no length.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
