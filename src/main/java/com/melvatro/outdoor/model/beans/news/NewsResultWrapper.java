/*
 * Maps a news-list response so that the JSON "data" array is read into newsResultList through
 * Gson's SerializedName annotation.
 */
package com.melvatro.outdoor.model.beans.news;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

import java.util.List;

/**
 * Description ：资讯列表接口返回，列表在 data 中
 */
public class NewsResultWrapper extends BaseJsonableBean<NewsResultWrapper> {
    @SerializedName("data")
    private List<NewsResult> newsResultList;

    /**
     * Returns null when the response has no "data" field.
     */
    public List<NewsResult> getNewsResultList() {
        return newsResultList;
    }
}
