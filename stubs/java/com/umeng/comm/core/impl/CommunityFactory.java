// Stand-in for the Umeng Community SDK (not served): hands out the SDK, one per application.
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;

public class CommunityFactory {
    private static CommunitySDKImpl sdk;

    public static synchronized CommunitySDK getCommSDK(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new application (each Robolectric test starts one) gets a freshly seeded community.
        if (sdk == null || sdk.context != app) {
            sdk = new CommunitySDKImpl(app);
        }
        return sdk;
    }
}
