/*
 * Makes blocking GET and form POST requests over HttpURLConnection and returns the response body
 * as a string in the given charset. Both paths use open, which first requires an active, connected
 * network and then applies timeouts, headers and the cookie. Both then use read, which accepts
 * only HTTP 200 and always disconnects. Failures surface as NoNetworkException, as
 * HttpStatusException carrying the code, or as IOException.
 */
package com.letv.lepaysdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.letv.lepaysdk.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * SDK 的 HTTP(S) 客户端，返回应答正文
 */
public class CommonHttpClient {

	/** 应答状态码不是 200 */
	public static class HttpStatusException extends Exception {
		/**
		 * Keeps the exact response code, for example 404, for callers.
		 */
		private final int statusCode;

		public HttpStatusException(int statusCode) {
			super("HTTP " + statusCode);
			this.statusCode = statusCode;
		}

		public int getStatusCode() {
			return statusCode;
		}
	}

	/** 没有可用网络 */
	public static class NoNetworkException extends Exception {
	}

	/**
	 * Timeouts in milliseconds: 10 s to connect and 20 s between reads.
	 */
	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;

	public static CommonHttpClient createInstance() {
		return new CommonHttpClient();
	}

	/**
	 * GET
	 * 
	 * @param params  追加到 url 的参数，可为 null
	 * @param headers 请求头，可为 null
	 * @param cookie  Cookie 头，可为 null
	 */
	public String commonGet(Context context, String url, String charset, List<NameValuePair> params, Map<String, String> headers, String cookie)
			throws HttpStatusException, IOException, NoNetworkException {
		if (params != null && !params.isEmpty()) {
			// Appends with & if the url already has a query, otherwise with ?. For example,
			// "a?x=1" plus y=2 gives "a?x=1&y=2". Values are joined as given, without encoding.
			url += (url.contains("?") ? "&" : "?") + NetworkUtils.getUrlParams(params);
		}
		HttpURLConnection conn = open(context, url, headers, cookie);
		return read(conn, charset);
	}

	/** POST 表单，params 按 charset 编码，可为 null */
	public String commonPost(Context context, String url, List<NameValuePair> params, String charset) throws HttpStatusException, IOException, NoNetworkException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				// Names and values are URL-encoded with charset, and a null value is sent as
				// empty. A null list posts an empty body.
				body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(p.getName(), charset)).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), charset));
			}
		}
		HttpURLConnection conn = open(context, url, null, null);
		// setDoOutput must come before getOutputStream, which carries the body. The response is
		// read only after the stream is closed.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body.toString().getBytes(charset));
		} finally {
			out.close();
		}
		return read(conn, charset);
	}

	private HttpURLConnection open(Context context, String url, Map<String, String> headers, String cookie) throws IOException, NoNetworkException {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// Fails before any connection is opened when there is no active network or it is not
		// connected.
		if (info == null || !info.isConnected()) {
			throw new NoNetworkException();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
		}
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}

	private String read(HttpURLConnection conn, String charset) throws IOException, HttpStatusException {
		try {
			// A non-200 code throws before the body is read. The disconnect in finally runs on
			// success and on every exception.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpStatusException(code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies in 4096-byte chunks until end of stream, then decodes all bytes at once, so
			// multi-byte characters split across chunks stay intact.
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			return new String(bytes.toByteArray(), charset);
		} finally {
			conn.disconnect();
		}
	}
}
