/*
 * Top-level weather bean: "c" parses into AreaInfo and "f" into ForecastInfo. The inherited
 * toModel returns a new WeatherInfo because it uses the runtime class.
 */
package com.melvatro.outdoor.model.beans;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：天气信息
 */

public class WeatherInfo extends BaseJsonableBean<WeatherInfo> {
    @SerializedName("c")
    private AreaInfo areaInfo;// 区域信息
    /**
     * Null when the "f" key is absent.
     */
    @SerializedName("f")
    private ForecastInfo forecastInfo;// 天气预报

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(AreaInfo areaInfo) {
        this.areaInfo = areaInfo;
    }

    public ForecastInfo getForecastInfo() {
        return forecastInfo;
    }

    public void setForecastInfo(ForecastInfo forecastInfo) {
        this.forecastInfo = forecastInfo;
    }

}
