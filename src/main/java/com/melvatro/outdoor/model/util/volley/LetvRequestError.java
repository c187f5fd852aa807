/*
 * VolleyError type for a failed request; a given NetworkResponse is passed to the superclass and
 * kept in a private field, else null.
 */
package com.melvatro.outdoor.model.util.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class LetvRequestError extends VolleyError  {
	/**
	 * 用一个VolleyError类表示错误的请求
	 */
	private final NetworkResponse networkResponse;
	public LetvRequestError(){
		networkResponse = null;
	}
	public LetvRequestError(NetworkResponse networkResponse) {
		super(networkResponse);
		this.networkResponse = networkResponse;
	}

}
