/*
 * Holds compile-time constants for the payment SDK: status codes, request keys, state codes,
 * callback result strings and device-parameter names, grouped into nested static classes. Many int
 * codes reuse the same values across groups, so each code is only meaningful when compared within
 * its own group.
 */
package com.letv.lepaysdk;

public class Constants {
	/**
	 * Being a compile-time constant, it is inlined into the code that reads it, so that code must
	 * be recompiled for a change to take effect.
	 */
	public static final boolean DEBUG = true;

	/** 日志标签 */
	public static final String TAG = "LePaySDK";

	/**
	 * Paired with STATUS_FAIL as 0/1 outcome codes.
	 */
	public static final int STATUS_SUCCESS = 0;

	public static final int STATUS_FAIL = 1;
	/** SDK当前版本号 */
	public static final String SDK_VERSION = "0.0.1.0";

	/**
	 * Fixed terminal-type and application-version strings that are sent with requests.
	 */
	public static final String TERMINAL_TYPE="PHONE";
	
	public static final String APP_VERSION="1.0.0";
	/** 接口地址 */
	public static final String DEV_HOST = "https://gateway.pay.vendor.example/gateway-app/api/androidapi";	
	/** 收银台包名 **/
	public static final String APK_PKGNAME = "com.letv.lepaysdk";

	public static final String EXTRA_TRADEINFO = "extra_tradeinfo";

	/**
	 * Its value 10 equals REQ_GET_PAYTOKEN, STATE_PAY, SMS_RESULT_SUCCESS and
	 * CASHIER_BIND_SUCCESS, so it cannot be told apart from them by value alone.
	 */
	public static final int STATE_FINALLY = 10;
	
	/** 分配的合作商id */
	public static final String PARTNER_ID = "YOUR_PARTNER_ID";
	
	/**
	 * Key name "protocol".
	 */
	public static final String KEY_PROTOCOL = "protocol";

	/**
	 * Request field names, together with state and result codes used during payment and card
	 * flows.
	 */
	public static class PayConstants {

		public static final String STATE = "state";

		public static final String KEY_NAME = "name";
		public static final String KEY_CARDNO = "card_no";
		public static final String KEY_ID_NUMBER = "id_number";
		public static final String KEY_CVV2 = "cvv2";
		public static final String KEY_VALIDITY = "validity";
		public static final String KEY_MOBILE = "mobile";
		/**
		 * Same string as KEY_MOBILE, so a map holding both keys keeps only one entry.
		 */
		public static final String KEY_SMS_REQ_MOBILE = "mobile";

		public static final String KEY_CARDNUM = "cardnum";

		/**
		 * Shares the value 10 with STATE_PAY. Switching on a value that could come from either
		 * group would merge the two cases.
		 */
		public static final int REQ_GET_PAYTOKEN = 10;

		/**
		 * The flow states step in tens: pay 10, add card 20, forget pay 30, forget 40.
		 */
		public static final int STATE_PAY = 10;

		public static final int STATE_ADDCARD = 20;

		public static final int STATE_FORGET_PAY = 30;

		public static final int STATE_FORGET = 40;

		// 快捷支付错误类型
		public static final int SMS_RESULT_SUCCESS = 10;

		public static final int SMS_RESULT_FAIL = 20;

		/**
		 * An int limit of 5, kept apart from the SMS result codes 10 and 20.
		 */
		public static final int SMS_LIMIT = 5;

		/**
		 * The forget-flow outcomes 1–3 overlap the RESULT_STATE values 1–3.
		 */
		public static final int SMS_FORGET_CLOSE = 1;

		public static final int SMS_FORGET_MODIFY = 2;

		public static final int SMS_FORGET_FAIL = 3;
		
		/**
		 * Value 20 here, while NetworkConstants.EXCEPTION_MSG_WHAT is 10, so the two message codes
		 * stay distinct.
		 */
		public static final int EXCEPTION_MSG_WHAT = 20;
		
		/**
		 * The user-id switch codes (1/2) and the fast-pay switch codes (3/4) do not overlap.
		 */
		public static final int KEY_FAST_USERID_ON = 1;
		public static final int KEY_FAST_USERID_OFF = 2;
		
		public static final int KEY_FASTPAY_STATE_ON = 3;
		public static final int KEY_FASTPAY_STATE_OFF = 4;
		public static final String KEY_FASTPAY_STATE = "faststate";
		
		// 解决判断是否是支持快捷支付用户
		public static final String KEY_FASTPAY_USERID = "userid";
		
		/**
		 * 区分是否是无密支付
		 */
		public static final int RESULT_STATE_NOPASSWORDPAY = 1;
		/**
		 * 区分输入密码的支付
		 */
		public static final int RESULT_STATE_PASSWORDPAY = 2;
		/**
		 * 区分快捷支付
		 */
		public static final int RESULT_STATE_FASTDPAY = 3;

		public static final int CASHIER_BIND_SUCCESS = 10;

		public static final int CASHIER_BIND_FAIL = 20;

	}

	/**
	 * String result codes. Success, cancel and failure come first, followed by the parameter and
	 * network/JSON error kinds.
	 */
	public static class CallBackConstants {
		 /** 成功 */
		public static final String CALLBACK_SUCCESS = "success";
		/** 取消支付 */
		public static final String CALLBACK_CANCEL_PAY = "cancel_pay";
		/** 失败 */
		public static final String CALLBACK_FAILD = "failed";
		
		public static final String CALLBACK_SERVER_NO_PARAM = "server_no_param";
		
		public static final String CALLBACK_PARAM_FREE ="no_param";
		
		public static final String CALLBACK_HTTPSTATUSEXCEPTION="HttpStatusException";
		public static final String CALLBACK_IOEXCEPTION="IOException";
		public static final String CALLBACK_NONETWORK="noNetwork";
		public static final String CALLBACK_JSONERROR="jsonError";
	}
	/**
	 * 网络错误码
	 * 
	 */
	public static class NetworkConstants {

		/**
		 * A long value (2000) alongside a count (4).
		 */
		public static final long PAY_STATE_TIME = 2000;

		public static final int PAY_STATE_NUM = 4;

		public static final int EXCEPTION_MSG_WHAT = 10;

		/**
		 * "success" matches CALLBACK_SUCCESS, but "fail" differs from CALLBACK_FAILD ("failed"),
		 * so failure strings from the two groups are not interchangeable.
		 */
		public static final String STATE_SUCCESS = "success";

		public static final String STATE_FAIL = "fail";
	}

	/** 关于URL后缀的自定义常量 */
	public static class UrlSuffixCode {

		/** 关于设备的TERMINAL标记 */
		public static final String TERMINAL = "d_terminal";

		/** 关于设备的MODEL标记 */
		public static final String MODEL = "d_model";

		/** 关于网络的NET标记 */
		public static final String NET = "d_net";

		/** 关于IMEI号的IMEI标记 */
		public static final String IMEI = "d_imei";

		/** 关于移动IMSI的IMSI标记 */
		public static final String IMSI = "d_imsi";

		/** 关于手机WIFI物理地址的WIFI_MAC标记 */
		public static final String WIFI_MAC = "d_wifi_mac";

		/** 关于SDK版本号的SDK_VER标记 */
		public static final String SDK_VER = "d_sdk_version";

		/** 关于内存的RAM标记 */
		public static final String RAM = "d_ram";

		/** 关于apk版本信息的versionCode标记 */
		public static final String VERSION_CODE = "d_package_version";

		/** 关于apk包名的VERSION_NAME标记 */
		public static final String VERSION_NAME = "d_package_name";

		/** 关于API版本的OS标记 */
		public static final String OS_SDK = "d_os_version";

		/** 关于屏幕的DISPLAY标记 */
		public static final String DISPLAY = "d_display";

		/** 关于APP版本的APP_VER标记 */
		public static final String APP_VER = "d_app_version";

	}
	
	/**
	 * Key strings for a title, a message and thumbnail data.
	 */
	public static class ShowMsgActivity {
		
		public static final String STitle = "showmsg_title";
		
		public static final String SMessage = "showmsg_message";
		
		public static final String BAThumbData = "showmsg_thumb_data";
	}

}
