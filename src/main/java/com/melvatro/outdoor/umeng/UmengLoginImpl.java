package com.melvatro.outdoor.umeng;

import android.content.Context;
import android.content.Intent;

import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

/**
 * 第三方登录接口实现
 */
public class UmengLoginImpl extends AbsLoginImpl{

	@Override
	protected void onLogin(Context context, LoginListener listener) {
		// Opens the union login screen only when no OathAccount is stored. The listener is never
		// called here.
		if(MelvaTroAccountManager.getManager().getOathAccount(context) == null){
			Intent intent = new Intent(context, UnionLoginActivity_.class);
			context.startActivity(intent);
		}
	}
}
