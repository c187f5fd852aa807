/*
 * Bean for one home page section: Gson reads the "position" key into pagerName, the "data" array
 * into a list of HomeItemBean, and "version" into versionCode. The JSON keys come from the
 * annotations, so the differing Java names don't affect parsing.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description ：返回的首页数据
 */
public class HomeItemDatas extends BaseHomeBean<HomeItemDatas> {

    @SerializedName("position")
    private String pagerName;

    @SerializedName("data")
    private List<HomeItemBean> itemBeans;

    /**
     * A boxed Integer, so a missing version stays null rather than 0.
     */
    @SerializedName("version")
    private Integer versionCode;


    public List<HomeItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(List<HomeItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    public String getPagerName() {
        return pagerName;
    }

    public void setPagerName(String pagerName) {
        this.pagerName = pagerName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }
}
