/*
 * Holds the merchant's trade fields and turns them, in toString, into a name=value string joined
 * with &, with each set value URL-encoded as UTF-8 and unset fields left out.
 */
package com.letv.lepaysdk.model;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 交易信息，toString() 得到发给收银台的参数串
 */
public class LeTradeInfo {

	private String letv_user_access_token;
	private String out_trade_no;
	private String product_name;
	private String price;
	private String version;
	private String app_id;
	private String app_key;

	public String getLetv_user_access_token() {
		return letv_user_access_token;
	}

	public void setLetv_user_access_token(String letv_user_access_token) {
		this.letv_user_access_token = letv_user_access_token;
	}

	/** 商户订单号 */
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	/** 金额，单位元，如 "0.01" */
	public void setPrice(String price) {
		this.price = price;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}

	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	/** name=value&... ，值已编码，未设置的项不出现 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// The pairs come out in this fixed order. For example, if only out_trade_no "A 1" and
		// price "0.01" are set, the result is out_trade_no=A+1&price=0.01.
		String[][] fields = { { "letv_user_access_token", letv_user_access_token }, { "out_trade_no", out_trade_no }, { "product_name", product_name },
				{ "price", price }, { "version", version }, { "app_id", app_id }, { "app_key", app_key } };
		try {
			for (String[] f : fields) {
				if (f[1] != null) {
					// & is added only before the second and later pairs, so the string never
					// starts with a separator.
					sb.append(sb.length() > 0 ? "&" : "").append(f[0]).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform is required to support UTF-8, so this branch is not expected to
			// run.
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
