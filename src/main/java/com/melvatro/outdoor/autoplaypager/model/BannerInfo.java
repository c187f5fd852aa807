/*
 * Holds one banner entry: the carousel picture path, a target id, an output type and a target
 * link. It is filled either through setters or from a JSON object.
 */
package com.melvatro.outdoor.autoplaypager.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 用于存储banner信息
 */

public class BannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String Picture_Path;          //轮播图片的索引路径
    private String Target_Game_ID;
    private String Output;                //确定输出类型
    private String Target_url;            //目标地址链接

    public String getTarget_url() {
        return Target_url;
    }

    public void setTarget_url(String target_url) {
        Target_url = target_url;
    }

    public BannerInfo() {

    }

    public String getOutput() {
        return Output;
    }

    public void setOutput(String output) {
        Output = output;
    }

    public boolean isOutputBlank() {
        // Null-safe because the literal is on the left. Returns true only when Output is exactly
        // "_blank".
        return "_blank".equals(Output);
    }

    public BannerInfo(JSONObject jobj) {
        if (jobj != null) {
            // optString gives an empty string for a missing key, so a non-null object leaves no
            // field null, while a null object leaves them all null. The JSON key read here is
            // Target_Url, while the field is Target_url.
            this.Picture_Path = jobj.optString("Picture_Path");
            this.Target_Game_ID = jobj.optString("Target_Game_ID");
            this.Output = jobj.optString("Output");
            this.Target_url = jobj.optString("Target_Url");
        }
    }

    /**
     * @return 轮播图片的索引路径
     */
    public String getPicture_Path() {
        return Picture_Path;
    }

    public void setPicture_Path(String picture_Path) {
        Picture_Path = picture_Path;
    }

    /**
     * @return 目标赛事ID
     */
    public String getTarget_Game_ID() {
        return Target_Game_ID;
    }

    public void setTarget_Game_ID(String target_Game_ID) {
        Target_Game_ID = target_Game_ID;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
