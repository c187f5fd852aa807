/*
 * Read-only search hit whose fields are all strings: title, image, address, price and detail URL.
 * Unlike SnowPack, it has no rating fields.
 */
package com.melvatro.outdoor.model.beans.search;

/**
 * Description ：搜索结果（雪场）
 */
public class SearchResult {
    private String title;
    private String image;
    private String address;
    private String price;
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getPrice() {
        return price;
    }

    public String getDetailUrl() {
        return detailUrl;
    }
}
