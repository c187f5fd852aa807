// Stand-in for the Umeng Community SDK (not served): global settings.
package com.umeng.comm.core.beans;

public class CommConfig {
    private static final CommConfig config = new CommConfig();
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;

    public static CommConfig getConfig() {
        return config;
    }
}
