/*
 * Immutable result of one gateway call: a status, an optional message and an optional data object.
 * Success means the status equals NetworkConstants.STATE_SUCCESS.
 */
package com.letv.lepaysdk.model;

import com.letv.lepaysdk.Constants.NetworkConstants;

import org.json.JSONObject;

/**
 * 网关接口的统一返回：status（NetworkConstants.STATE_SUCCESS / STATE_FAIL）、message、data
 */
public class ResultStatus {

	private final String status;
	private final String message;
	private final JSONObject jsonData;

	public ResultStatus(String status, String message, JSONObject jsonData) {
		this.status = status;
		this.message = message;
		this.jsonData = jsonData;
	}

	public boolean isSuccess() {
		// The constant is on the left of equals, so a null status counts as failure instead of
		// throwing.
		return NetworkConstants.STATE_SUCCESS.equals(status);
	}

	public String getMessage() {
		return message;
	}

	/** 返回的 data，没有时为 null */
	public JSONObject getJsonData() {
		return jsonData;
	}
}
