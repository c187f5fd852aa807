/*
 * Carries a numeric error state set through its setters and maps it to the callback status string
 * that LePay reports to the app. For HTTP status errors it also keeps the code, which getMessage
 * appends.
 */
package com.letv.lepaysdk.network;

import com.letv.lepaysdk.Constants.CallBackConstants;

/**
 * 网关接口异常，state：0 无网络，1 HTTP 状态码错误，4 IO 错误，5 JSON 错误
 */
public class LePaySDKException extends Exception {

	/**
	 * Defaults to 0, so an exception whose state is never set reports no network.
	 */
	private int state;
	private int httpStatus;

	public void setExceptionState(int state) {
		this.state = state;
	}

	public void setHttpStatusExceptionState(CommonHttpClient.HttpStatusException e) {
		state = 1;
		httpStatus = e.getStatusCode();
	}

	public int getExceptionState() {
		return state;
	}

	/** 回调给应用的状态（Constants.CallBackConstants） */
	public String getCallbackState() {
		switch (state) {
		case 0:
			return CallBackConstants.CALLBACK_NONETWORK;
		case 1:
			return CallBackConstants.CALLBACK_HTTPSTATUSEXCEPTION;
		case 4:
			return CallBackConstants.CALLBACK_IOEXCEPTION;
		// Any state other than 0, 1 or 4 reports a JSON error.
		default:
			return CallBackConstants.CALLBACK_JSONERROR;
		}
	}

	@Override
	public String getMessage() {
		// For example, an HTTP 500 gives the HTTP status callback constant, a space, and 500.
		return state == 1 ? getCallbackState() + " " + httpStatus : getCallbackState();
	}
}
