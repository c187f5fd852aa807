package com.melvatro.outdoor.view.adapter;

import android.content.Context;

import com.melvatro.outdoor.model.beans.order.RouteInfo;

import java.util.List;

/**
 * Timeline of a refund's stages; the rows are the same as the order status timeline.
 */
public class OrderPayBackRouteItemAdapter extends OrderDetailRouteItemAdapter {

    public OrderPayBackRouteItemAdapter(Context context, List<RouteInfo> items) {
        super(context, items);
    }
}
