/*
 * Shows a list of orders, reading the list held in items, which setItems can swap; a null list
 * counts as empty, and each row is built by a new OrderItemViewHolder from the recycled view, the
 * context and that position's order.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.view.viewholder.OrderItemViewHolder;

import java.util.List;

/**
 * Lists orders. Row building is delegated to OrderItemViewHolder, which needs an Activity as
 * context.
 */
public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<Order> items;

    public OrderListAdapter(Context context, List<Order> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only swaps the reference; the list view redraws after notifyDataSetChanged is called.
     */
    public void setItems(List<Order> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return (items == null) ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the row's place and not the order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return new OrderItemViewHolder().initView(view, context, items.get(i));
    }
}
