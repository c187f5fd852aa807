/*
 * Refund request screen: shows the order's refund info, the refund progress with its route steps,
 * and a signal that the refund was submitted.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.order.RefundInfoResultWrapper;
import com.melvatro.outdoor.model.beans.order.RefundProgress;
import com.melvatro.outdoor.model.beans.order.RouteInfo;

import java.util.List;

public interface IApplyDrawBackView extends IView {
    void showOrderInfoView(RefundInfoResultWrapper refundInfoResultWrapper);

    void showOrderStatusView(RefundProgress refundProgress, List<RouteInfo> routeInfoList);

    void showDrawBackSuc();
}
