// Stand-in for the Umeng Community SDK (not served): login/logout result, stCode 0 = success.
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onStart();

    void onComplete(int stCode, CommUser user);
}
