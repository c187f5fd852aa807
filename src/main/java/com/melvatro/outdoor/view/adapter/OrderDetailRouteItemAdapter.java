/*
 * Binds an order's stage list into rows of dot, title, description and time, caching the row's
 * views in a ViewHolder set as the tag. Each stage's arrive flag picks one color, which is applied
 * to both the dot and the title. The list is held by reference, so a caller that changes it must
 * refresh the adapter.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.beans.order.RouteInfo;

import java.util.List;

/**
 * Timeline of an order's stages, latest first. The stage reached so far (arrive) is drawn in
 * blue, earlier ones in gray. A stage without a description hides that line.
 */
public class OrderDetailRouteItemAdapter extends BaseAdapter {

    private Context context;
    private List<RouteInfo> items;

    public OrderDetailRouteItemAdapter(Context context, List<RouteInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; getItem also returns null then.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return (items == null) ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.route_item, parent, false);
            holder.dotView = convertView.findViewById(R.id.route_item_dot);
            holder.titleView = (TextView) convertView.findViewById(R.id.route_item_title);
            holder.descView = (TextView) convertView.findViewById(R.id.route_item_desc);
            holder.timeView = (TextView) convertView.findViewById(R.id.route_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RouteInfo routeInfo = items.get(position);
        // Resolved on every bind because a recycled row may move between reached and unreached
        // stages.
        int color = context.getResources().getColor(routeInfo.isArrive() ? R.color.blue : R.color.gray);
        holder.dotView.setBackgroundColor(color);
        holder.titleView.setTextColor(color);
        holder.titleView.setText(routeInfo.getTitle());
        // The text is set before the visibility check, so a hidden line never keeps a recycled
        // row's description.
        holder.descView.setText(routeInfo.getDesc());
        holder.descView.setVisibility(TextUtils.isEmpty(routeInfo.getDesc()) ? View.GONE : View.VISIBLE);
        // times are in seconds
        holder.timeView.setText(TimeUtil.dateFormat(routeInfo.getTime()));
        return convertView;
    }

    /**
     * Caches the four row views so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        private View dotView;
        private TextView titleView;
        private TextView descView;
        private TextView timeView;
    }
}
