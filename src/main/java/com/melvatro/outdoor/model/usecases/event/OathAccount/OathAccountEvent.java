/*
 * Event carrying one OathAccount on top of BaseEvent, plus three int codes for account states;
 * this class itself neither stores nor reads those codes.
 */
package com.melvatro.outdoor.model.usecases.event.OathAccount;

import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.usecases.event.BaseEvent;

public class OathAccountEvent extends BaseEvent {

	
	public static final int GOT_USER_INFO = 0x100;

	public static final int NEED_SECOND_AUTH = 0x98;

	public static final int HAD_SECOND_AUTH = 0x99;

	private OathAccount oathAccount;

	public OathAccount getOathAccount() {
		return oathAccount;
	}

	public void setOathAccount(OathAccount oathAccount) {
		this.oathAccount = oathAccount;
	}

}
