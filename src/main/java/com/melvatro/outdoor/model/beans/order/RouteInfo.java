/*
 * Mutable node in an order or refund timeline: title, description, time in seconds and an arrive
 * flag. Each has a getter and a setter, so callers can build nodes themselves.
 */
package com.melvatro.outdoor.model.beans.order;

/**
 * Description ：订单或退款进度中的一个节点
 */
public class RouteInfo {
    private String title;
    private String desc;
    /**
     * 秒
     */
    private long time;
    /**
     * 是否为当前到达的节点
     */
    private boolean arrive;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isArrive() {
        return arrive;
    }

    /**
     * Nothing here stops several nodes from being flagged at once.
     */
    public void setArrive(boolean arrive) {
        this.arrive = arrive;
    }
}
