/*
 * Maps the search response, reading the JSON "data" array into searchResultList; the getter
 * returns null if "data" is missing.
 */
package com.melvatro.outdoor.model.beans.search;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

import java.util.List;

/**
 * Description ：搜索接口返回，结果在 data 中
 */
public class SearchResultWrapper extends BaseJsonableBean<SearchResultWrapper> {
    @SerializedName("data")
    private List<SearchResult> searchResultList;

    public List<SearchResult> getSearchResultList() {
        return searchResultList;
    }
}
