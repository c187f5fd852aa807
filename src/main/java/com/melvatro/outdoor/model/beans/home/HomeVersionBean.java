/*
 * Reads the latest home version numbers from "data" into VersionInfo, whose main and ad fields map
 * by their own names.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：首页各位置的最新版本号，在 data 中
 */
public class HomeVersionBean extends BaseJsonableBean<HomeVersionBean> {
    @SerializedName("data")
    private VersionInfo datas;

    public VersionInfo getDatas() {
        return datas;
    }

    public static class VersionInfo {
        /**
         * Stays 0 when the key is missing.
         */
        private int main;
        private int ad;

        public int getMain() {
            return main;
        }

        public int getAd() {
            return ad;
        }
    }
}
