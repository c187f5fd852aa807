package com.melvatro.outdoor.model.usecases.event;

/**
 * Common part of the EventBus events: whether the request succeeded, and on failure its error code
 * and message (see ErrorMessageFactory).
 */
public class BaseEvent {

	private boolean success;

	private int code;

	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
