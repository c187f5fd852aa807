// Stand-in for the Umeng Community SDK (not served): its local cache; the data lives in memory
// in CommunitySDKImpl, so nothing is read through here.
package com.umeng.comm.core.db.ctrl.impl;

public class DatabaseAPI {
    private static final DatabaseAPI instance = new DatabaseAPI();

    public static DatabaseAPI getInstance() {
        return instance;
    }
}
