/*
 * Binds the comment photo grid straight from the shared SelectConfig.selectedBitmap list, so it
 * holds no data of its own and a change to that list shows only after notifyDataSetChanged.
 * Positions below the list size are photos; the one after them is the add cell.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectimage.SelectConfig;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Photos attached to a new comment, read from SelectConfig.selectedBitmap (compressed copies),
 * followed by one "add" cell at position size() while fewer than maxNum are chosen.
 */
public class CommentPublishGrideViewAdapter extends BaseAdapter {

    private Context context;
    private int maxNum;

    public CommentPublishGrideViewAdapter(Context context, int maxNum) {
        this.context = context;
        this.maxNum = maxNum;
    }

    @Override
    public int getCount() {
        int size = SelectConfig.selectedBitmap.size();
        // With maxNum 9: 3 chosen gives 4 cells (3 photos plus add), and 9 chosen gives 9 cells
        // with no add cell.
        return size < maxNum ? size + 1 : size;
    }

    @Override
    public Object getItem(int i) {
        // The add cell has no item and returns null.
        return i < SelectConfig.selectedBitmap.size() ? SelectConfig.selectedBitmap.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_order_comment_grid_item, parent, false);
        }
        // No holder is kept, so both views are looked up on each bind; each branch sets both
        // visibilities because a cell may be recycled between photo and add.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.comment_grid_item_img);
        TextView addView = (TextView) convertView.findViewById(R.id.comment_grid_item_add);
        if (position < SelectConfig.selectedBitmap.size()) {
            addView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + SelectConfig.selectedBitmap.get(position).getCompressPath(),
                    imageView, ImageLoaderUtil.getImageDisPlayOptions());
        } else {
            imageView.setVisibility(View.GONE);
            addView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
