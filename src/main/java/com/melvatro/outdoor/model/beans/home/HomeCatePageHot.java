/*
 * Home hot-section bean: the "data" array becomes a list of HotProduct, and the inherited
 * "version" key is parsed with it.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description ：首页热点数据项数据模型
 */

public class HomeCatePageHot extends BaseHomeCategoryBean<HomeCatePageHot> {
    @SerializedName("data")
    private List<HotProduct> datas;

    /**
     * Null when "data" is absent.
     */
    public List<HotProduct> getDatas() {
        return datas;
    }

    public void setDatas(List<HotProduct> datas) {
        this.datas = datas;
    }
}
