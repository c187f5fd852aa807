/*
 * Read-only ski-resort record: title, location, image, detail page URL, a price string and two
 * float ratings, star and score.
 */
package com.melvatro.outdoor.model.beans.product;

/**
 * Description ：雪场
 */
public class SnowPack {
    private String title;
    private String location;
    private String imageUrl;
    /**
     * 雪场网页地址
     */
    private String detailUrl;
    /**
     * 为空时不显示价格
     */
    private String price;
    /**
     * star and score are separate fields, and neither is derived from the other here.
     */
    private float star;
    private float score;

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPrice() {
        return price;
    }

    public float getStar() {
        return star;
    }

    public float getScore() {
        return score;
    }
}
