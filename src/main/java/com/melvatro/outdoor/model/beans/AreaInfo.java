/*
 * Plain Gson bean for one area's location record. Each field is bound to a short JSON key, c1 to
 * c16, by @SerializedName, so renaming a Java field leaves the wire format unchanged while editing
 * an annotation changes it. Only longitude and latitude are numbers, held as boxed Double so an
 * absent key stays null instead of 0.0; the rest, altitude included, keep their text as received.
 * WeatherInfo reaches this class through its "c" key.
 */
package com.melvatro.outdoor.model.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Description ：区域信息
 */

public class AreaInfo {
    @SerializedName("c1")
    private String areaId;
    @SerializedName("c2")
    private String ENGName;
    @SerializedName("c3")
    private String name;
    @SerializedName("c4")
    private String cityENGName;
    @SerializedName("c5")
    private String cityName;
    @SerializedName("c6")
    private String provinceENGName;
    @SerializedName("c7")
    private String provinceName;
    @SerializedName("c8")
    private String countryENGName;
    @SerializedName("c9")
    private String countryName;
    @SerializedName("c10")
    private String level;
    @SerializedName("c11")
    private String code;
    @SerializedName("c12")
    private String postCode;
    @SerializedName("c13")
    private Double longitude;
    /**
     * The field is named Latitude with a capital L, but the c14 annotation, not the field name,
     * decides its JSON key; its accessors are getLatitude and setLatitude.
     */
    @SerializedName("c14")
    private Double Latitude;
    /**
     * Altitude stays a String even though the coordinates beside it are Double, so callers must
     * parse it themselves.
     */
    @SerializedName("c15")
    private String altitude;
    @SerializedName("c16")
    private String radarCode;

    /**
     * Gson can build instances through this no-argument constructor, leaving every field whose key
     * is missing at null.
     */
    public AreaInfo() {
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getENGName() {
        return ENGName;
    }

    public void setENGName(String ENGName) {
        this.ENGName = ENGName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityENGName() {
        return cityENGName;
    }

    public void setCityENGName(String cityENGName) {
        this.cityENGName = cityENGName;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountryENGName() {
        return countryENGName;
    }

    public void setCountryENGName(String countryENGName) {
        this.countryENGName = countryENGName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    /**
     * Returns null when c14 was missing, and unboxing that null straight into a double would
     * throw.
     */
    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Same null case as getLatitude when c13 is missing.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getProvinceENGName() {
        return provinceENGName;
    }

    public void setProvinceENGName(String provinceENGName) {
        this.provinceENGName = provinceENGName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getRadarCode() {
        return radarCode;
    }

    public void setRadarCode(String radarCode) {
        this.radarCode = radarCode;
    }
}
