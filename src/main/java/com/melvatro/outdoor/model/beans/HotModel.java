/*
 * Lets a hot list item be shown like any HomeProduct, filled through setters. getTitle returns
 * name, and getPrice and getStars return the values set here.
 */
package com.melvatro.outdoor.model.beans;

import com.melvatro.outdoor.model.beans.home.HomeProduct;

/**
 * Description ：热门列表项（HotListRepository生成），由HotListAdapter作为首页商品显示
 */
public class HotModel extends HomeProduct {
    private String id;
    private String name;
    private String detail;
    private String logo;
    private String price;
    /**
     * A float, so fractional ratings such as 3.5 can be held.
     */
    private float stars;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public float getStars() {
        return stars;
    }
}
