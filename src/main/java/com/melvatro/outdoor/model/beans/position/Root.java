/*
 * Maps the ad-position response: a code plus a "position" object whose "ad_homepg_carousel" entry
 * becomes a Banner, so the carousel list is reached as getPostion().getBanner().getData().
 */
package com.melvatro.outdoor.model.beans.position;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.beans.position.banner.Banner;

/**
 * Description ：广告位接口返回，各广告位在 position 中
 */
public class Root {
    private int code;
    @SerializedName("position")
    private Position postion;

    public int getCode() {
        return code;
    }

    /**
     * Any link in that chain may be null when the JSON omits it.
     */
    public Position getPostion() {
        return postion;
    }

    public static class Position {
        /**
         * 首页轮播图广告位
         */
        @SerializedName("ad_homepg_carousel")
        private Banner banner;

        public Banner getBanner() {
            return banner;
        }
    }
}
