/*
 * Plain Gson bean for one day's forecast. It reads keys fa to fi into paired daytime and evening
 * values for weather code, temperature, wind direction number and wind power number, plus one
 * sunrise-and-sunset string. Every field is a String, so codes and temperatures arrive unconverted
 * and any lookup or arithmetic is left to callers; a missing key leaves its field null. No
 * constructor is declared, so Gson uses the implicit no-argument one.
 */
package com.melvatro.outdoor.model.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Description ：天气预报信息
 */

public class DayForecastInfo {
    @SerializedName("fa")
    private String daytimeWPCode;// 白天天气代码
    @SerializedName("fb")
    private String eveningWPCode;// 傍晚天气代码
    /**
     * Temperature is kept as text; parse it before comparing, because string order puts "10"
     * before "9".
     */
    @SerializedName("fc")
    private String daytimeWTemperature;// 白天天气气温(℃)
    @SerializedName("fd")
    private String eveningWTemperature;// 傍晚天气气温
    /**
     * Holds a number code for the direction, and this class does nothing to map the number to a
     * direction.
     */
    @SerializedName("fe")
    private String daytimeWindDirectionNo;// 白天风向编号
    @SerializedName("ff")
    private String eveningWindDirectionNo;// 傍晚 风向编号
    @SerializedName("fg")
    private String daytimeWindPowerNo;// 白天风力编号
    @SerializedName("fh")
    private String eveningWindPowerNo;// 傍晚风力编号
    /**
     * Sunrise and sunset share one field, so whoever reads this value must split the two times.
     */
    @SerializedName("fi")
    private String SunRiseAndeSunsetTimes;// 日出日落时间

    public String getDaytimeWindDirectionNo() {
        return daytimeWindDirectionNo;
    }

    public void setDaytimeWindDirectionNo(String daytimeWindDirectionNo) {
        this.daytimeWindDirectionNo = daytimeWindDirectionNo;
    }

    public String getDaytimeWindPowerNo() {
        return daytimeWindPowerNo;
    }

    public void setDaytimeWindPowerNo(String daytimeWindPowerNo) {
        this.daytimeWindPowerNo = daytimeWindPowerNo;
    }

    public String getDaytimeWPCode() {
        return daytimeWPCode;
    }

    public void setDaytimeWPCode(String daytimeWPCode) {
        this.daytimeWPCode = daytimeWPCode;
    }

    public String getDaytimeWTemperature() {
        return daytimeWTemperature;
    }

    public void setDaytimeWTemperature(String daytimeWTemperature) {
        this.daytimeWTemperature = daytimeWTemperature;
    }

    public String getEveningWindDirectionNo() {
        return eveningWindDirectionNo;
    }

    public void setEveningWindDirectionNo(String eveningWindDirectionNo) {
        this.eveningWindDirectionNo = eveningWindDirectionNo;
    }

    public String getEveningWindPowerNo() {
        return eveningWindPowerNo;
    }

    public void setEveningWindPowerNo(String eveningWindPowerNo) {
        this.eveningWindPowerNo = eveningWindPowerNo;
    }

    public String getEveningWPCode() {
        return eveningWPCode;
    }

    public void setEveningWPCode(String eveningWPCode) {
        this.eveningWPCode = eveningWPCode;
    }

    public String getEveningWTemperature() {
        return eveningWTemperature;
    }

    public void setEveningWTemperature(String eveningWTemperature) {
        this.eveningWTemperature = eveningWTemperature;
    }

    public String getSunRiseAndeSunsetTimes() {
        return SunRiseAndeSunsetTimes;
    }

    public void setSunRiseAndeSunsetTimes(String sunRiseAndeSunsetTimes) {
        SunRiseAndeSunsetTimes = sunRiseAndeSunsetTimes;
    }
}
