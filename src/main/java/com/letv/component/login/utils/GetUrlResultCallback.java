/*
 * Single-method callback through which the login requests deliver a result; each caller casts it
 * to the type its request produces.
 */
package com.letv.component.login.utils;

/**
 * 登录SDK网络请求的回调, result为解析后的结果(失败时为null)
 */
public interface GetUrlResultCallback {
    void response(Object result);
}
