/*
 * Top-level home response bean that parses the "ad_homepg_hot" key into a HomeCatePageHot. toModel
 * on an instance returns a new HomePositions.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

public class HomePositions extends BaseJsonableBean<HomePositions> {
    @SerializedName("ad_homepg_hot")
    private HomeCatePageHot pageHot;

    public HomeCatePageHot getPageHot() {
        return pageHot;
    }

    public void setPageHot(HomeCatePageHot pageHot) {
        this.pageHot = pageHot;
    }
}
