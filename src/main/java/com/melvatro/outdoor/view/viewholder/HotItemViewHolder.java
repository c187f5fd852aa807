package com.melvatro.outdoor.view.viewholder;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.FlowLayout;

/**
 * Row views of the hot product list, filled and kept as the row's tag by HotListAdapter.
 */
public class HotItemViewHolder {
    public ImageView product_cover;
    public TextView product_title;
    public FlowLayout product_tags;
    public RatingBar product_stars;
    public TextView product_stars_vals;
    public TextView product_bottom_price;
    public TextView product_stock;
    public RelativeLayout rl_category_title;
    public RelativeLayout rl_logo;
}
