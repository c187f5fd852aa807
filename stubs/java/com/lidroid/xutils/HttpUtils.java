// Stand-in for xUtils 2 (com.lidroid.xutils, not served): HTTP client for multipart uploads and file downloads.
// Requests run on a background thread (see HttpHandler); callbacks come on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

    private final int timeout;

    public HttpUtils() {
        this(15 * 1000);
    }

    /**
     * connTimeout (ms) bounds both connecting and each wait for data.
     */
    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    /**
     * The response text is the result; the params' files go as multipart/form-data parts.
     */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
        return new HttpHandler<T>(method, url, params, null, false, false, timeout, callBack).start();
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    /**
     * autoResume: a partly written target is continued with a Range request.
     * autoRename: the file is renamed to the name the server gives in Content-Disposition.
     */
    public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        return new HttpHandler<File>(HttpRequest.HttpMethod.GET, url, null, target, autoResume, autoRename, timeout, callback).start();
    }
}
