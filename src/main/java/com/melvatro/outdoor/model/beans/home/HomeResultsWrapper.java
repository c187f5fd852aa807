/*
 * Unwraps the home page response: the "data" array becomes one HomeItemDatas per position, or null
 * when the key is missing.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

import java.util.List;

/**
 * Description ：首页数据接口返回，各位置的数据在 data 中
 */
public class HomeResultsWrapper extends BaseJsonableBean<HomeResultsWrapper> {
    @SerializedName("data")
    private List<HomeItemDatas> results;

    public List<HomeItemDatas> getResults() {
        return results;
    }
}
