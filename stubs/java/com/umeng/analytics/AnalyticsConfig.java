// Stand-in for the Umeng Analytics SDK (not served): settings with no effect, as nothing is sent.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void enableEncrypt(boolean encrypt) {
    }
}
