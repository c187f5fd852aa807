// Stand-in for the Umeng Push SDK (not served): push stays off, nothing registers.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent instance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void enable() {
    }
}
