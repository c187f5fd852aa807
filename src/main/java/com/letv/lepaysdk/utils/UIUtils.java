/*
 * Reports the current display height in pixels from the context's display metrics.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;

public final class UIUtils {

	private UIUtils() {
	}

	/** 屏幕高度(像素) */
	public static int getScreenHeightPixels(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
