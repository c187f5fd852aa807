package com.melvatro.outdoor.model.usecases.event.OathAccount;

import com.melvatro.outdoor.model.usecases.event.BaseEvent;

/**
 * Result of exchanging the SSO ticket for the user's uid and access token; UnionLoginPresenter
 * subscribes to it (see GeneratedSubscriberIndex).
 */
public class OathAccessEvent extends BaseEvent {

	private String uid;

	private String token;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
