/*
 * Turns gateway response text into ResultStatus and TradeInfo objects. Each method parses the raw
 * string itself and throws JSONException on malformed input or a missing required key.
 */
package com.letv.lepaysdk.network;

import com.letv.lepaysdk.model.ResultStatus;
import com.letv.lepaysdk.model.TradeInfo;
import com.letv.lepaysdk.utils.LOG;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析网关应答 {"status":"success"|"fail","message":"...","data":{...}}
 */
public final class JsonParser {

	private JsonParser() {
	}

	public static ResultStatus getResultStatus(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		// status is required. message becomes null when absent, and data is null when absent or
		// not an object.
		return new ResultStatus(json.getString("status"), json.optString("message", null), json.optJSONObject("data"));
	}

	/**
	 * 收银台应答，data：access_token、product_name、price、cards[{creditcard_token, bank_name}]
	 * 
	 * @return 失败的应答返回 null
	 */
	public static TradeInfo getTradeInfo(String content) throws JSONException {
		ResultStatus result = getResultStatus(content);
		JSONObject data = result.getJsonData();
		// A non-success status or missing data returns null instead of throwing. LePay treats that
		// as a failure without a message.
		if (!result.isSuccess() || data == null) {
			return null;
		}
		JSONArray cards = data.optJSONArray("cards");
		// Only the first card supplies the token and bank name, while cardCount still counts the
		// whole array.
		JSONObject card = cards == null || cards.length() == 0 ? null : cards.getJSONObject(0);
		// access_token, price and, when a card exists, creditcard_token are required and throw if
		// missing. product_name and bank_name default to empty strings.
		return new TradeInfo(data.getString("access_token"), data.optString("product_name"), data.getString("price"), cards == null ? 0 : cards.length(),
				card == null ? null : card.getString("creditcard_token"), card == null ? null : card.optString("bank_name"));
	}

	/** 取出并记录应答的 message */
	public static String getMessage(String content) throws JSONException {
		// optString gives an empty string when message is absent. The value is logged at error
		// level whatever it holds.
		String message = new JSONObject(content).optString("message");
		LOG.logE(message);
		return message;
	}
}
