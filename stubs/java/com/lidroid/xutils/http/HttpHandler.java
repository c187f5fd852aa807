// Stand-in for xUtils 2 (com.lidroid.xutils, not served): runs one request of HttpUtils over HttpURLConnection
// on its own thread and reports progress and the result to the RequestCallBack on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HttpHandler<T> implements Runnable {

    private final HttpRequest.HttpMethod method;
    private final String url;
    private final RequestParams params;
    private final String target;
    private final boolean autoResume;
    private final boolean autoRename;
    private final int timeout;
    private final RequestCallBack<T> callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastLoading;

    public HttpHandler(HttpRequest.HttpMethod method, String url, RequestParams params, String target,
                       boolean autoResume, boolean autoRename, int timeout, RequestCallBack<T> callBack) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.target = target;
        this.autoResume = autoResume;
        this.autoRename = autoRename;
        this.timeout = timeout;
        this.callBack = callBack;
    }

    public HttpHandler<T> start() {
        // Each request gets its own daemon thread here, whereas xUtils queues requests on a thread
        // pool shared by HttpUtils.
        Thread thread = new Thread(this, "xutils-http");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(method.name());
            File file = target == null ? null : new File(target);
            long done = file != null && autoResume ? file.length() : 0;
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            if (method == HttpRequest.HttpMethod.POST) {
                writeBody(conn);
            }
            int status = conn.getResponseCode();
            // A 416 answer to a resumed download counts as success with the file already on disk,
            // whereas xUtils reports it through onFailure as a file that may be downloaded
            // completely.
            if (status == 416 && done > 0) {
                // nothing left after the part already on disk
                conn.disconnect();
                success(file);
                return;
            }
            if (status >= 300) {
                String msg = status + " " + conn.getResponseMessage();
                conn.disconnect();
                failure(new HttpException(msg), msg);
                return;
            }
            InputStream in = conn.getInputStream();
            try {
                if (file == null) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    copy(in, text, 0, conn.getContentLength(), false);
                    success(text.toString(charset(conn.getContentType())));
                } else {
                    if (status != 206) {
                        done = 0;
                    }
                    long length = conn.getContentLength();
                    File dir = file.getAbsoluteFile().getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file, done > 0);
                    try {
                        copy(in, out, done, length < 0 ? -1 : done + length, false);
                    } finally {
                        out.close();
                    }
                    success(autoRename ? rename(file, conn.getHeaderField("Content-Disposition")) : file);
                }
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (IOException e) {
            failure(new HttpException(e), String.valueOf(e.getMessage()));
        }
    }

    private void writeBody(HttpURLConnection conn) throws IOException {
        conn.setDoOutput(true);
        String boundary = "----xutils" + System.currentTimeMillis();
        List<byte[]> heads = new ArrayList<byte[]>();
        long size = 0;
        long total = 0;
        for (Map.Entry<String, File> part : params.fileParams.entrySet()) {
            byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                    + "\"; filename=\"" + part.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8");
            heads.add(head);
            total += part.getValue().length();
            size += head.length + part.getValue().length() + 2;
        }
        byte[] tail = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        if (!heads.isEmpty()) {
            size += tail.length;
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        }
        conn.setFixedLengthStreamingMode(size);
        OutputStream out = conn.getOutputStream();
        long current = 0;
        int index = 0;
        for (File file : params.fileParams.values()) {
            out.write(heads.get(index++));
            InputStream in = new FileInputStream(file);
            try {
                current = copy(in, out, current, total, true);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        if (!heads.isEmpty()) {
            out.write(tail);
        }
        out.close();
    }

    private long copy(InputStream in, OutputStream out, long current, long total, boolean isUploading) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            current += n;
            long now = SystemClock.uptimeMillis();
            // Progress goes out at most every 100 ms, plus when current reaches total; xUtils
            // spaces it by the callback's own rate, one second unless changed.
            if (now - lastLoading >= 100 || current == total) {
                lastLoading = now;
                loading(total, current, isUploading);
            }
        }
        return current;
    }

    private static String charset(String contentType) {
        int at = contentType == null ? -1 : contentType.toLowerCase().indexOf("charset=");
        return at < 0 ? "UTF-8" : contentType.substring(at + 8).split(";")[0].trim();
    }

    private static File rename(File file, String disposition) {
        int at = disposition == null ? -1 : disposition.indexOf("filename=");
        if (at < 0) {
            return file;
        }
        String name = disposition.substring(at + 9).split(";")[0].trim().replace("\"", "");
        File renamed = new File(file.getAbsoluteFile().getParentFile(), new File(name).getName());
        return name.length() > 0 && file.renameTo(renamed) ? renamed : file;
    }

    private void loading(final long total, final long current, final boolean isUploading) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void success(final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) result));
            }
        });
    }

    private void failure(final HttpException error, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
