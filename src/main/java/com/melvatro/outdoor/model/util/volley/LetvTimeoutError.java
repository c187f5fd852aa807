/*
 * VolleyError type for a timeout; a given NetworkResponse is passed to the superclass and kept in
 * a private field, else null.
 */
package com.melvatro.outdoor.model.util.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class LetvTimeoutError extends VolleyError {
	/**
	 * 用一个VolleyError类表示超时错误
	 */
	private final NetworkResponse networkResponse;

	public LetvTimeoutError() {
		networkResponse = null;
	}

	public LetvTimeoutError(NetworkResponse networkResponse) {
		super(networkResponse);
		this.networkResponse = networkResponse;
	}

}
