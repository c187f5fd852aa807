/*
 * Maps the refund-progress response, reading the JSON "data" object into a RefundProgress;
 * getRefundProgress returns null if "data" is absent.
 */
package com.melvatro.outdoor.model.beans.order;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：退款进度接口返回，进度在 data 中
 */
public class RefundProgressResultWrapper extends BaseJsonableBean<RefundProgressResultWrapper> {
    @SerializedName("data")
    private RefundProgress refundProgress;

    public RefundProgress getRefundProgress() {
        return refundProgress;
    }
}
