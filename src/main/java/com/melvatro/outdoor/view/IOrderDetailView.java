/*
 * Order detail screen: shows an order, and separately its status as RouteInfo steps.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.beans.order.RouteInfo;

import java.util.List;

public interface IOrderDetailView extends IView {

	void showOrderDetailView(Order order);

	void showOrderStatusView(List<RouteInfo> routeInfoList);

}
