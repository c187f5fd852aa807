/*
 * Adapts login results: a successful login passes the user's sso_tk ticket to accessUserTicket on
 * the use case from makerOathAccountUsecase, and a failure goes to the wrapped LoginCallback. The
 * wrapped callback and a Context are set at construction and can be replaced through setters.
 */
package com.melvatro.outdoor.model.util.melvatro;

import android.content.Context;

import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.letv.component.login.bean.LoginUserInfo;
import com.letv.component.login.utils.LoginCallback;

import java.util.HashMap;

public class MelvatroAccountOathCallBack implements LoginCallback {

	private static final String TAG = "LetvGameAccountOathCallBack";
	private LoginCallback oathCallBack;
	private Context mContext;

	public Context getmContext() {
		return mContext;
	}

	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public MelvatroAccountOathCallBack(LoginCallback oathCallBack,
			Context context) {
		setOathCallBack(oathCallBack);
		setmContext(context);
	}

	@Override
	public void onLoginSuccess(LoginUserInfo userInfo) {
		DaggerModelInteracter.create().makerOathAccountUsecase().accessUserTicket(userInfo.sso_tk);
	}
	


	public void onOathed(HashMap<String, Object> paramHashMap) {
	}

	@Override
	public void onFailure(Object flag) {
		// With no wrapped callback set, failures are dropped without any notice.
		if (null != getOathCallBack()) {
			getOathCallBack().onFailure(flag);
		}
	}

	public LoginCallback getOathCallBack() {
		return oathCallBack;
	}

	public void setOathCallBack(LoginCallback oathCallBack) {
		this.oathCallBack = oathCallBack;
	}
}
