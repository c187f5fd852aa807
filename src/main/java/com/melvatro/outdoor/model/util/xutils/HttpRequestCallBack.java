package com.melvatro.outdoor.model.util.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Base callback whose success and failure handlers do nothing, so subclasses override only what
 * they use.
 */
public class HttpRequestCallBack<T> extends RequestCallBack<T> {
    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        //no-op by default, subclasses override as needed.
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        //no-op by default, subclasses override as needed.
    }
}
