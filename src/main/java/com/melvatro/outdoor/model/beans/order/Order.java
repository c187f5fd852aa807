/*
 * Holds one order as the server sends it and as Gson decodes it. Each field's @SerializedName
 * gives its JSON key, and several keys differ from the Java name: orderNo fills id, amount fills
 * money, address fills resortLocation and expireTime fills codeOverdueTime. The accessors only
 * read and write fields, with no checks or conversions. Any key missing from the JSON leaves its
 * field at the Java default, null for strings and 0 for numbers, because the class has only its
 * implicit no-arg constructor.
 */
package com.melvatro.outdoor.model.beans.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure;
 * adding or changing fields makes earlier serialized Order copies unreadable.
 */
public class Order implements Serializable {

    /**
     * Holds the order number string, so getId and setId work with the order number rather than a
     * numeric key.
     */
    @SerializedName("orderNo")
    private String id;

    @SerializedName("productLogo")
    private String img;

    @SerializedName("productName")
    private String title;

    /**
     * The long is stored exactly as received, with no unit conversion, and it is 0 when orderTime
     * is absent.
     */
    @SerializedName("orderTime")
    private long time;

    /**
     * The amount is a float, so decimal sums carry binary rounding; for example, 0.1 is stored as
     * about 0.100000001.
     */
    @SerializedName("amount")
    private float money;

    @SerializedName("payUrl")
    private String payUrl;

    /**
     * status is a raw int code, and statusDesc below is a separate string; nothing in this class
     * derives one from the other.
     */
    @SerializedName("status")
    private int status;

    /**
     * This is an int flag rather than a boolean, so callers compare it with a number; a missing
     * key leaves it 0.
     */
    @SerializedName("cancelable")
    private int cancelable;

    @SerializedName("resortName")
    private String resortName;

    @SerializedName("subTitle")
    private String subTitle;

    /**
     * Filled from the JSON key address; location and navUrl further down come from their own
     * separate keys.
     */
    @SerializedName("address")
    private String resortLocation;

    @SerializedName("resortPhone")
    private String resortPhone;

    @SerializedName("taker")
    private String taker;

    @SerializedName("takerPhone")
    private String takerPhone;

    @SerializedName("appointTime")
    private long appointTime;

    /**
     * No range is enforced, so 0 or negative counts pass through unchanged.
     */
    @SerializedName("count")
    private int count;

    /**
     * payTime stays 0 and payNo stays null when the JSON omits them, for example on an order with
     * no payment data.
     */
    @SerializedName("payTime")
    private long payTime;

    @SerializedName("payNo")
    private String payNo;

    @SerializedName("codeGenerateTime")
    private long codeGenerateTime;

    @SerializedName("useTime")
    private long useTime;

    @SerializedName("resortId")
    private int resortId;

    @SerializedName("productUrl")
    private String productUrl;
    @SerializedName("productId")
    private int productId;

    @SerializedName("location")
    private String location;
    @SerializedName("navUrl")
    private String navUrl;
    @SerializedName("closingIn")
    private long closingIn;

    /**
     * score is a double while star is a float, so the two ratings are held at different
     * precisions.
     */
    @SerializedName("score")
    private double score;

    @SerializedName("star")
    private float star;
    @SerializedName("statusDesc")
    private String statusDesc;

    @SerializedName("consumerCode")
    private String consumerCode;

    @SerializedName("expireTime")
    private long codeOverdueTime;

    /**
     * Filled from the key expired as an int, kept apart from the expiry time held in
     * codeOverdueTime.
     */
    @SerializedName("expired")
    private int codeExpired;

    @SerializedName("hasCode")
    private int hasCode;//hasCode=1 表示展示消费码,hasCode=0 消费码是空，不显示

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the stored float with no rounding, so display formatting must happen in the caller.
     */
    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCancelable() {
        return cancelable;
    }

    public void setCancelable(int cancelable) {
        this.cancelable = cancelable;
    }

    public String getResortName() {
        return resortName;
    }

    public void setResortName(String resortName) {
        this.resortName = resortName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getResortLocation() {
        return resortLocation;
    }

    public void setResortLocation(String resortLocation) {
        this.resortLocation = resortLocation;
    }

    public String getResortPhone() {
        return resortPhone;
    }

    public void setResortPhone(String resortPhone) {
        this.resortPhone = resortPhone;
    }

    public String getTaker() {
        return taker;
    }

    public void setTaker(String taker) {
        this.taker = taker;
    }

    public String getTakerPhone() {
        return takerPhone;
    }

    public void setTakerPhone(String takerPhone) {
        this.takerPhone = takerPhone;
    }

    public long getAppointTime() {
        return appointTime;
    }

    public void setAppointTime(long appointTime) {
        this.appointTime = appointTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getCodeGenerateTime() {
        return codeGenerateTime;
    }

    public void setCodeGenerateTime(long codeGenerateTime) {
        this.codeGenerateTime = codeGenerateTime;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public int getResortId() {
        return resortId;
    }

    public void setResortId(int resortId) {
        this.resortId = resortId;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNavUrl() {
        return navUrl;
    }

    public void setNavUrl(String navUrl) {
        this.navUrl = navUrl;
    }

    public long getClosingIn() {
        return closingIn;
    }

    public void setClosingIn(long closingIn) {
        this.closingIn = closingIn;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getConsumerCode() {
        return consumerCode;
    }

    public void setConsumerCode(String consumerCode) {
        this.consumerCode = consumerCode;
    }

    public long getCodeOverdueTime() {
        return codeOverdueTime;
    }

    public void setCodeOverdueTime(long codeOverdueTime) {
        this.codeOverdueTime = codeOverdueTime;
    }

    public int getCodeExpired() {
        return codeExpired;
    }

    public void setCodeExpired(int codeExpired) {
        this.codeExpired = codeExpired;
    }

    public int getHasCode() {
        return hasCode;
    }

    public void setHasCode(int hasCode) {
        this.hasCode = hasCode;
    }
}
