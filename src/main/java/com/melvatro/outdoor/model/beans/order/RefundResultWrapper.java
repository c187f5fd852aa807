/*
 * Maps the refund-application response, exposing only its integer code; a missing code field
 * leaves it at its default 0.
 */
package com.melvatro.outdoor.model.beans.order;

import com.melvatro.outdoor.model.BaseJsonableBean;

/**
 * Description ：申请退款接口返回，code 为 0 表示成功
 */
public class RefundResultWrapper extends BaseJsonableBean<RefundResultWrapper> {
    private int code;

    public int getCode() {
        return code;
    }
}
