// Stand-in for the WeChat SDK (not served): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the answer carried by the intent extras (BaseResp.EXTRA_*) to the handler; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** Records the request (WXAPIFactory.sentRequests) and returns true: there is no WeChat app to send it to. */
    boolean sendReq(BaseReq req);
}
