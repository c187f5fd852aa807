/*
 * One carousel slide: the image URL to display and the href opened on tap, both read-only strings.
 */
package com.melvatro.outdoor.model.beans.position.banner;

/**
 * Description ：一张轮播图
 */
public class CarouselInfo {
    private String imgUrl;
    /**
     * 点击后打开的网页地址
     */
    private String href;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHref() {
        return href;
    }
}
