/*
 * Order list screen: receives the orders to list and the menu items to show.
 */
package com.melvatro.outdoor.view;

import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.order.Order;

import java.util.List;

public interface IOrderListView extends IView {
    void listOrderItems(List<Order> orderList);
    void setMenuView(List<ItemInfo> menuItems);
}
