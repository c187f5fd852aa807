/*
 * Shows Comment entries by passing each one and the recycled view to
 * OrderCommentViewHolder.initView, which builds the row.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvatro.outdoor.model.beans.order.Comment;
import com.melvatro.outdoor.view.viewholder.OrderCommentViewHolder;

import java.util.LinkedList;

public class OrderCommentListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList<Comment> items;

    public OrderCommentListAdapter(Context context, LinkedList<Comment> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getItem(int i) {
        return (items == null) ? null : items.get(i);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        OrderCommentViewHolder holder = new OrderCommentViewHolder();

        // items.get on a LinkedList walks the list, so each call costs time in proportion to the
        // position.
        return holder.initView(view, context, items.get(i));
    }
}
