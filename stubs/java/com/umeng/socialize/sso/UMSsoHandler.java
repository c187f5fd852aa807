// Stand-in for the Umeng Social SDK (not served): a platform's single sign-on; none is set up, so
// there is never a result to take.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
