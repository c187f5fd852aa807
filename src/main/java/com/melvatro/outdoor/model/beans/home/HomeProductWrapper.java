/*
 * Gson envelope with a numeric "code" and a "data" list of HomeProduct. Unlike the
 * BaseJsonableBean types, it has no toJson or toModel of its own, and both fields stay null when
 * their keys are absent.
 */
package com.melvatro.outdoor.model.beans.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeProductWrapper {
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private List<HomeProduct> datas;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<HomeProduct> getDatas() {
        return datas;
    }

    public void setDatas(List<HomeProduct> datas) {
        this.datas = datas;
    }
}
