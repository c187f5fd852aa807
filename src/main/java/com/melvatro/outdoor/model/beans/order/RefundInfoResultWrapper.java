/*
 * Maps the refund-info response: the JSON "data" object becomes a nested RefundInfo holding the
 * order number, the handling fee and the refundable amount. Nothing exposes setters, so the values
 * are filled only by reflection.
 */
package com.melvatro.outdoor.model.beans.order;

import com.google.gson.annotations.SerializedName;
import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：退款信息接口返回，信息在 data 中
 */
public class RefundInfoResultWrapper extends BaseJsonableBean<RefundInfoResultWrapper> {
    @SerializedName("data")
    private RefundInfo refundInfo;

    public RefundInfo getRefundInfo() {
        return refundInfo;
    }

    /**
     * Declared static so it can be instantiated on its own, without an enclosing wrapper instance.
     */
    public static class RefundInfo {
        private String orderNo;
        /**
         * 手续费
         */
        private float fee;
        /**
         * 可退金额
         */
        private float money;

        public String getOrderNo() {
            return orderNo;
        }

        public float getFee() {
            return fee;
        }

        public float getMoney() {
            return money;
        }
    }
}
