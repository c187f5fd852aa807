/*
 * Reads one entry of the app's manifest meta-data as a string. It returns null when the package
 * lookup fails, there is no meta-data, or the key is missing.
 */
package com.letv.lepaysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用 AndroidManifest.xml 中 application 的 meta-data
 */
public final class MetaDataUtil {

	private MetaDataUtil() {
	}

	/** 没有该项时返回 null；数字形式的值（如 "1.0"）按其文字返回 */
	public static String getLePayMetaData(String key, Context context) {
		try {
			Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Bundle.get accepts any value type, and toString turns numbers back into text. For
			// example, a float meta-data value of 1.0 returns "1.0".
			Object value = data == null ? null : data.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
