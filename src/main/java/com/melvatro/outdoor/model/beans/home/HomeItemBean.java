/*
 * One image or video entry on the home page, holding its media type, media address and tap target,
 * with getters only.
 */
package com.melvatro.outdoor.model.beans.home;

/**
 * Description ：首页位置中的一项（图片或视频）
 */
public class HomeItemBean {
    /**
     * PNG、JPG 或 MP4
     */
    private String type;
    private String url;
    /**
     * 点击后打开的网页地址
     */
    private String action;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }
}
