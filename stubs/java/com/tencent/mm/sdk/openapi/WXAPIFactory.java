// Stand-in for the WeChat SDK (not served): makes IWXAPI handles. No WeChat app is reached: sent
// requests are recorded, and answers come in as intent extras (see BaseResp.EXTRA_*).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
    /** Every request sent through any handle, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here, while the SDK registers the handle under
        // appId and, with checkSignature, checks WeChat's signature.
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(BaseResp.EXTRA_TYPE)) {
                    return false;
                }
                final int type = intent.getIntExtra(BaseResp.EXTRA_TYPE, 0);
                BaseResp resp;
                if (type == SendAuth.TYPE) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(BaseResp.EXTRA_CODE);
                    auth.state = intent.getStringExtra(BaseResp.EXTRA_STATE);
                    resp = auth;
                } else {
                    resp = new BaseResp() {
                        @Override
                        public int getType() {
                            return type;
                        }
                    };
                }
                resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                synchronized (sentRequests) {
                    sentRequests.add(req);
                }
                return true;
            }
        };
    }
}
