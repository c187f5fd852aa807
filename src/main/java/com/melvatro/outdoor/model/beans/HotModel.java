package com.melvatro.outdoor.model.beans;

/**
 * Description ：热门列表项（HotListRepository生成）
 */
public class HotModel {
    private String id;
    private String name;
    private String detail;
    private String logo;
    private String price;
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
}
