/*
 * VolleyError type for a bad URL request; a given NetworkResponse is passed to the superclass and
 * kept in a private field, else null.
 */
package com.melvatro.outdoor.model.util.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class LetvBadurlError extends VolleyError {
	/**
	 * 用一个VolleyError类表示错误的url请求
	 */
	private final NetworkResponse networkResponse;

	public LetvBadurlError() {
		networkResponse = null;
	}

	public LetvBadurlError(NetworkResponse networkResponse) {
		super(networkResponse);
		this.networkResponse = networkResponse;
	}

}
