// Stand-in for the Umeng Community SDK (not served): holds the login provider in use.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.AbsLoginImpl;

public class LoginSDKManager {
    private static final LoginSDKManager instance = new LoginSDKManager();
    private AbsLoginImpl current;

    public static LoginSDKManager getInstance() {
        return instance;
    }

    public void addAndUse(AbsLoginImpl impl) {
        current = impl;
    }

    public AbsLoginImpl getCurrentSDK() {
        return current;
    }
}
