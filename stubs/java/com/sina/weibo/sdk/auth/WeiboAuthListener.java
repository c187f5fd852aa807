// Stand-in for the Sina Weibo SDK (not served): result of an SSO login.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {
    /** values carries the Weibo answer, e.g. access_token and uid. */
    void onComplete(Bundle values);

    void onCancel();
}
