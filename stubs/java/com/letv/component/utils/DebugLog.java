// Stand-in for the LeTV component utils SDK (not served): debug logger.
package com.letv.component.utils;

import android.util.Log;

public final class DebugLog {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
