/*
 * Holds the screen width, screen height and status bar height in one shared instance, filled
 * through setters. Only the width has a getter.
 */
package com.melvatro.outdoor.model.beans;

/**
 * Description ：设备屏幕信息，由CommValues填写
 */
public class DeviceInfo {

    /**
     * Created once, when the class loads; every caller shares it.
     */
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private int screenWidth;
    private int screenHeight;
    private int statusBarHeight;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }
}
