// Stand-in for the Umeng Community SDK (not served): hands out the SDK, one per application.
package com.umeng.comm.core.impl;

import android.app.Application;
import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

import java.util.HashMap;
import java.util.Map;

public class CommunityFactory {
    private static final Map<Context, CommunitySDKImpl> sdks = new HashMap<>();

    public static synchronized CommunitySDK getCommSDK(Context context) {
        // An Application is taken as it is: while it is being created its getApplicationContext() may
        // still give the one before it.
        Context app = context instanceof Application || context.getApplicationContext() == null ? context : context.getApplicationContext();
        // A new application (each Robolectric test starts one) gets a freshly seeded community; a late
        // call from an earlier one reaches that one's own, dropped when the next application starts.
        CommunitySDKImpl sdk = sdks.get(app);
        if (sdk == null) {
            if (context instanceof Application) {
                sdks.clear();
            }
            sdks.put(app, sdk = new CommunitySDKImpl(app));
        }
        return sdk;
    }
}
