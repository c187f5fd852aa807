// Stand-in for xUtils 2 (com.lidroid.xutils, not served): a successful result (response text or downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    ResponseInfo(T result) {
        this.result = result;
    }
}
