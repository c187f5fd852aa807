/*
 * Holds the newest version's number, name, update notes, download address and update flag, with
 * getters only.
 */
package com.melvatro.outdoor.model.beans.app;

/**
 * Description ：应用新版本信息
 */
public class AppInfo {
    private int versionCode;
    private String versionName;
    private String updateDesc;
    private String downloadUrl;
    /**
     * 1 表示强制更新
     */
    private int forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
