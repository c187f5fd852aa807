/*
 * Builds URL query strings. getUrlParams joins name/value pairs with & exactly as given.
 * getUrlSuffix gathers device, network, memory, display and app version data into pairs, with each
 * value URL-encoded by add before joining. The system services are read on each call, so the
 * suffix reflects the network state at the moment a request is built.
 */
package com.letv.lepaysdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.letv.lepaysdk.Constants;
import com.letv.lepaysdk.Constants.UrlSuffixCode;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 拼接请求 url 的参数
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	/** name=value&... ，值按原样拼接（调用方需要时自行编码），null 记为空串 */
	public static String getUrlParams(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// For example, pairs (a,"1") and (b,null) give "a=1&b=".
			sb.append(p.getName()).append('=').append(p.getValue() == null ? "" : p.getValue());
		}
		return sb.toString();
	}

	/** 设备、网络和版本信息的 url 后缀，值已编码 */
	public static String getUrlSuffix(Context context) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Empty defaults keep every pair present when a value cannot be read. A null id returned
		// by the system becomes empty in add.
		String imei = "", imsi = "", mac = "", versionCode = "";
		// Reading device identifiers can throw SecurityException, which leaves the ids not yet
		// read empty.
		try {
			imei = tm.getDeviceId();
			imsi = tm.getSubscriberId();
		} catch (SecurityException e) {
			// 新系统不再向普通应用提供设备标识
		}
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wm != null && wm.getConnectionInfo() != null) {
			mac = wm.getConnectionInfo().getMacAddress();
		}
		// Any failure leaves versionCode empty.
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = String.valueOf(pi.versionCode);
		} catch (Exception e) {
		}
		ActivityManager.MemoryInfo mem = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mem);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();

		add(params, UrlSuffixCode.TERMINAL, Constants.TERMINAL_TYPE);
		add(params, UrlSuffixCode.MODEL, Build.MODEL);
		add(params, UrlSuffixCode.NET, net != null && net.isConnected() ? net.getTypeName() : "none");
		add(params, UrlSuffixCode.IMEI, imei);
		add(params, UrlSuffixCode.IMSI, imsi);
		add(params, UrlSuffixCode.WIFI_MAC, mac);
		add(params, UrlSuffixCode.SDK_VER, Constants.SDK_VERSION);
		// Total RAM in whole megabytes. For example, 3,221,225,472 bytes gives 3072.
		add(params, UrlSuffixCode.RAM, String.valueOf(mem.totalMem / (1024 * 1024)));
		add(params, UrlSuffixCode.VERSION_CODE, versionCode);
		add(params, UrlSuffixCode.VERSION_NAME, context.getPackageName());
		add(params, UrlSuffixCode.OS_SDK, String.valueOf(Build.VERSION.SDK_INT));
		// Width*height in pixels, for example 1080*1920. URLEncoder leaves the * unchanged.
		add(params, UrlSuffixCode.DISPLAY, dm.widthPixels + "*" + dm.heightPixels);
		add(params, UrlSuffixCode.APP_VER, Constants.APP_VERSION);
		return getUrlParams(params);
	}

	private static void add(List<NameValuePair> params, String name, String value) {
		try {
			// A null value becomes empty. UTF-8 encoding turns spaces into +.
			params.add(new BasicNameValuePair(name, value == null ? "" : URLEncoder.encode(value, "UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
