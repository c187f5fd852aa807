// Stand-in for the WeChat SDK (not served): an answer from WeChat. The stand-in IWXAPI builds it
// from the extras of the intent WeChat starts the app's WXEntryActivity with (EXTRA_* below).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static final String EXTRA_TYPE = "wxapi_resp_type";
    public static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    public static final String EXTRA_CODE = "wxapi_resp_code";
    public static final String EXTRA_STATE = "wxapi_resp_state";

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
