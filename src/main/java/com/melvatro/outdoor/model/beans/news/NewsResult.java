/*
 * One news item with its title, description, left image, publish time and web address.
 */
package com.melvatro.outdoor.model.beans.news;

/**
 * Description ：滑雪资讯
 */
public class NewsResult {
    private String title;
    private String description;
    private String leftImg;
    /**
     * 发布时间，秒
     */
    private long pubTime;
    /**
     * 资讯网页地址
     */
    private String action;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLeftImg() {
        return leftImg;
    }

    public long getPubTime() {
        return pubTime;
    }

    public String getAction() {
        return action;
    }
}
