// Stand-in for the Umeng Community SDK (not served): holds the location provider; the app never
// asks it for a location.
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.ui.location.DefaultLocationImpl;

public class LocationSDKManager {
    private static final LocationSDKManager instance = new LocationSDKManager();
    private DefaultLocationImpl current;

    public static LocationSDKManager getInstance() {
        return instance;
    }

    public void addAndUse(DefaultLocationImpl impl) {
        current = impl;
    }
}
