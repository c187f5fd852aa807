/*
 * Provides the two static payment entry points. Both validate their arguments, obtain the LePay
 * instance for the activity and call pay with a trade-info string. The typed overload first
 * requires an access token, then fills version, app id and app key from the app's meta-data before
 * serializing the object with toString().
 */
package com.letv.lepaysdk;

import android.app.Activity;

import com.letv.lepaysdk.model.LeTradeInfo;
import com.letv.lepaysdk.utils.MetaDataUtil;

public class LePayApi {
	
	/**
	 * 支付，SDK统一入口
	 * 
	 * @param activity
	 *            必须,activity界面
	 * @param tradeInfo
	 *            必须,交易信息字符串
	 * @param callback
	 *            必须,回调接口
	 */
	public static void doPay(Activity activity, String tradeInfo,
			LePay.ILePayCallback callback) {
		
		// Null arguments throw an unchecked exception here rather than being reported through the
		// callback.
		if (activity == null || tradeInfo == null || callback == null) {
			throw new RuntimeException("activity,tradeInfo or callback is null.");
		}
		
		LePay lepay = LePay.getInstance(activity);
		lepay.pay(tradeInfo, callback);
		
	}

	/**
	 * 支付，SDK统一入口<br>
	 * 版本号、appid和appkey从应用的meta-data中读取并写入交易信息。
	 * 
	 * @param activity
	 *            必须,activity界面
	 * @param tradeInfo
	 *            必须,交易信息,需包含access token
	 * @param callback
	 *            必须,回调接口
	 */
	public static void doPay(Activity activity, LeTradeInfo tradeInfo,
			LePay.ILePayCallback callback) {
		if (activity == null || tradeInfo == null || callback == null) {
			throw new RuntimeException("activity,tradeInfo or callback is null.");
		}
		
		// Rejects both a null token and an empty token before any meta-data is read.
		if (tradeInfo.getLetv_user_access_token()==null || "".equals(tradeInfo.getLetv_user_access_token())) {
			throw new RuntimeException("access token is null.");
		}
		
		String version=MetaDataUtil.getLePayMetaData("lepaysdk_version", activity);
		String appid=MetaDataUtil.getLePayMetaData("lepay_appid", activity);
		String appkey=MetaDataUtil.getLePayMetaData("lepay_appkey", activity);
		
		// If any one of the three meta-data keys is missing, the call aborts. Otherwise the three
		// values overwrite whatever the caller set on tradeInfo.
		if (version==null || appid==null || appkey==null) {
			throw new RuntimeException("version,appid or appkey is null.");
		}
		
		tradeInfo.setVersion(version);
		tradeInfo.setApp_id(appid);
		tradeInfo.setApp_key(appkey);

		// The object is serialized with toString() and then follows the same path as the string
		// overload.
		String info = tradeInfo.toString();

		LePay lepay = LePay.getInstance(activity);
		lepay.pay(info, callback);
	}
	
	
	
}
