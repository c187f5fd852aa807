package com.melvatro.outdoor.umeng;

import android.content.Context;
import android.content.Intent;

import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.view.impl.UnionLoginActivity_;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

/**
 * 第三方登录接口实现
 */
public class UmengLoginImpl extends AbsLoginImpl{

	@Override
	protected void onLogin(Context context, LoginListener listener) {
		// Opens the union login screen (in a new task, as context may be the application) when no
		// OathAccount is stored; otherwise logs the stored account in and the listener is told.
		if(MelvaTroAccountManager.getManager().getOathAccount(context) == null){
			Intent intent = new Intent(context, UnionLoginActivity_.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			OathAccount account = MelvaTroAccountManager.getManager().getOathAccount(context);
			CommUser user = new CommUser(account.getUid());
			user.name = account.getNickName();
			user.source = Source.SELF_ACCOUNT;
			CommunityFactory.getCommSDK(context).loginToUmengServer(context, user, listener);
		}
	}
}
