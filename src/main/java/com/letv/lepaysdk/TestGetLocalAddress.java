/*
 * Reads a server address from the first line of a file in another package's data directory. If the
 * file or package is missing, the line has no http/https prefix, or any exception occurs, it
 * returns Constants.DEV_HOST.
 */
package com.letv.lepaysdk;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class TestGetLocalAddress {

	/**
	 * 读取另一应用数据目录下配置的服务器地址，无效时返回默认地址。
	 */
	public static String getLocalAddress(Context context) {
		BufferedReader bw = null;
		try {
			PackageManager pm = context.getPackageManager();
			String filepath = pm.getApplicationInfo("com.letv.lepay.ChangeServerAddress",
					PackageManager.GET_META_DATA).dataDir + "/files/lds.cfg";

			File f = new File(filepath);

			if (!f.exists()) {
				return Constants.DEV_HOST;
			}
			bw = new BufferedReader(new FileReader(f));
			String ip = bw.readLine();
			if (ip == null) {
				return Constants.DEV_HOST;
			} else if (!"".equals(ip) && ip.startsWith("http://")) {
				return ip;
			} else if (ip.startsWith("https://")) {
				return ip;
			} else {
				return Constants.DEV_HOST;
			}
		} catch (Exception e) {
			return Constants.DEV_HOST;
		}finally{
			// Closing happens after the return value is chosen, and any failure during close is
			// swallowed.
			if(bw != null){
				try {
					bw.close();
				} catch (Exception e) {
				}
			}
		}

	}

}
