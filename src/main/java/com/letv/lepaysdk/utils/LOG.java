/*
 * Logs under Constants.TAG: info only when Constants.DEBUG is true, errors always. String.valueOf
 * prints a null message as "null".
 */
package com.letv.lepaysdk.utils;

import android.util.Log;

import com.letv.lepaysdk.Constants;

/**
 * SDK日志，Constants.DEBUG 关闭时只输出错误
 */
public final class LOG {

	private LOG() {
	}

	public static void logI(String msg) {
		if (Constants.DEBUG) {
			Log.i(Constants.TAG, String.valueOf(msg));
		}
	}

	public static void logE(String msg) {
		Log.e(Constants.TAG, String.valueOf(msg));
	}
}
