/*
 * Maps the JSON key "f1" to the daily forecast list, which is null when the key is absent.
 */
package com.melvatro.outdoor.model.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description ：天气预报块 "f"，每天一项
 */
public class ForecastInfo {
    @SerializedName("f1")
    private List<DayForecastInfo> dayForecasts;

    public List<DayForecastInfo> getDayForecasts() {
        return dayForecasts;
    }
}
