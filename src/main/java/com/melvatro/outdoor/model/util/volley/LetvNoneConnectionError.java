/*
 * VolleyError type for a missing connection; a given NetworkResponse is passed to the superclass
 * and kept in a private field, else null.
 */
package com.melvatro.outdoor.model.util.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class LetvNoneConnectionError extends VolleyError {
	// 用一个VolleyError类表示无连接错误

	private final NetworkResponse networkResponse;

	public LetvNoneConnectionError() {
		networkResponse = null;
	}

	public LetvNoneConnectionError(NetworkResponse networkResponse) {
		super(networkResponse);
		this.networkResponse = networkResponse;
	}

}
