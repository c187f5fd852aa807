/*
 * Read-only snapshot of a refund: order number, reason, fee, amount and four stage timestamps in
 * seconds, in the order apply, handle, pay way, complete.
 */
package com.melvatro.outdoor.model.beans.order;

/**
 * Description ：退款进度。各阶段时间单位为秒，0 表示尚未到达该阶段
 */
public class RefundProgress {
    private String orderNo;
    private String reason;
    private float fee;
    private float money;
    /**
     * Example: applyTime 1500 with handleTime 0 means the refund was applied for but not yet
     * handled, and the later stages are also 0.
     */
    private long applyTime;
    private long handleTime;
    private long payWayTime;
    private long completeTime;

    public String getOrderNo() {
        return orderNo;
    }

    public String getReason() {
        return reason;
    }

    public float getFee() {
        return fee;
    }

    public float getMoney() {
        return money;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public long getHandleTime() {
        return handleTime;
    }

    public long getPayWayTime() {
        return payWayTime;
    }

    public long getCompleteTime() {
        return completeTime;
    }
}
