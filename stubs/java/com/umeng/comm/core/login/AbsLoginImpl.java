// Stand-in for the Umeng Community SDK (not served): the app's login provider; the SDK calls
// login when an action needs a user and waits for the listener.
package com.umeng.comm.core.login;

import android.content.Context;

public abstract class AbsLoginImpl {
    public final void login(Context context, LoginListener listener) {
        onLogin(context, listener);
    }

    protected abstract void onLogin(Context context, LoginListener listener);
}
