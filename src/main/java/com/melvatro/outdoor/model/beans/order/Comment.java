/*
 * Holds one review with user, avatar, score, text, picture URLs and time, exposed only through
 * getters; with no setters or constructor, values can only arrive through reflection, such as a
 * JSON mapper.
 */
package com.melvatro.outdoor.model.beans.order;

import java.util.List;

/**
 * Description ：订单（商品）点评
 */
public class Comment {
    private String userName;
    private String avatar;
    private float score;
    private String content;
    /**
     * 图片地址
     */
    private List<String> pics;
    /**
     * 点评时间，秒
     */
    private long time;

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public List<String> getPics() {
        return pics;
    }

    /**
     * Seconds, not milliseconds: a value of 1500 means 1,500,000 ms when passed to
     * millisecond-based date APIs.
     */
    public long getTime() {
        return time;
    }
}
