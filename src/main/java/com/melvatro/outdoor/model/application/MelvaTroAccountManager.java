/*
 * Keeps login state as a lazily created singleton. The current OathAccount is read from
 * SharedPreferencesUtils on every call rather than cached, and isLogin is true exactly when that
 * read is non-null. userLogout deletes the stored account and then logs out of the Umeng community
 * SDK. The class also holds a community LoginListener for other code and reads the stored
 * community user id.
 */
package com.melvatro.outdoor.model.application;

import android.content.Context;
import android.util.Log;

import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.melvatro.outdoor.model.util.SharedPreferencesUtils;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.login.LoginListener;

/**
 * Description ：登录相关相关工具
 */

public class MelvaTroAccountManager {
    /**
     * volatile so the double-checked locking in getManager publishes a fully built instance to
     * other threads.
     */
    private static volatile MelvaTroAccountManager manager;
    private OathAccount oathAccount;// 乐视账号
    private LoginListener umLoginListener;// 友盟社区登录监听

    public LoginListener getUmLoginListener() {
        return umLoginListener;
    }

    public void setUmLoginListener(LoginListener umLoginListener) {
        this.umLoginListener = umLoginListener;
    }

    public static MelvaTroAccountManager getManager() {
        if (manager == null) {
            synchronized (MelvaTroAccountManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (manager == null) manager = new MelvaTroAccountManager();
            }
        }
        return manager;
    }

    /**
     * 获取乐视账号
     *
     * @param context context
     * @return OathAccount
     */
    public OathAccount getOathAccount(Context context) {
        return SharedPreferencesUtils.getCurrentOathAccount(context);
    }

    /**
     * 登出账号，清空乐视账号数据，并删除本地保存的乐视账号
     *
     * @param context context
     */
    public void userLogout(Context context) {
        // The stored account is deleted before the community logout is requested. The listener
        // below only logs and never reads stCode, so a failed community logout still leaves the
        // local deletion in place.
        SharedPreferencesUtils.deleteCurrentOathAccount(context);
        CommunitySDK commSDK = CommunityFactory.getCommSDK(context);
        // A new anonymous listener is passed here, not the one held in umLoginListener.
        commSDK.logout(context, new LoginListener() {
            @Override
            public void onStart() {
                Log.d("lesps", "umeng onStart!");

            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                Log.d("lesps", "umeng onComplete!");
            }
        });
    }

    /**
     * 判断登录状态
     *
     * @param ctx Context
     * @return true：已登录，false：未登录
     */
    public boolean isLogin(Context ctx) {
        return getOathAccount(ctx) != null ? true : false;
    }


    /**
     * Read from SharedPreferencesUtils separately from the OathAccount.
     */
    public String getCommunityUserID(Context ctx) {
        return SharedPreferencesUtils.getCurrentCommunityUserId(ctx);
    }
}
