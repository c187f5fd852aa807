/*
 * Carries a server error code other than "0" back as a TaskCallBack result.
 */
package com.letv.component.login.bean;

/**
 * 服务器返回的错误信息
 */
public class ServerError {
    public final String errorCode;

    public ServerError(String errorCode) {
        this.errorCode = errorCode;
    }
}
