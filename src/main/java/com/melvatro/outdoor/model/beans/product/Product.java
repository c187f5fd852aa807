/*
 * Read-only product record: id, title, cover image, page URL, a price kept as a string, a star
 * rating, a stock count and remarks.
 */
package com.melvatro.outdoor.model.beans.product;

/**
 * Description ：商品
 */
public class Product {
    private int id;
    private String title;
    private String coverUrl;
    /**
     * 商品网页地址
     */
    private String url;
    /**
     * Kept as a String: display it as given and parse it before doing any arithmetic.
     */
    private String price;
    private float stars;
    /**
     * 库存
     */
    private int stock;
    private String remarks;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getPrice() {
        return price;
    }

    public float getStars() {
        return stars;
    }

    public int getStock() {
        return stock;
    }

    public String getRemarks() {
        return remarks;
    }
}
