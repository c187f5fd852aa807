/*
 * Binds a list of SnowPack entries to reusable list rows showing an image, name, location,
 * optional price, star rating and formatted score. getView inflates a row once, keeps its child
 * views in a ViewHolder stored as the row's tag, and rebinds recycled rows with the entry at the
 * requested position. Tapping a row's image opens WebViewActivity_ with that entry's detail URL
 * and a share flag. setItems only swaps the backing list, so the caller must call
 * notifyDataSetChanged afterwards for the change to appear.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.view.impl.WebViewActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SnowPackListAdapter extends BaseAdapter {
    private List<SnowPack> items;

    private Context mContext;

    public SnowPackListAdapter(Context mContext, List<SnowPack> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows until items are supplied.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Only the null list is guarded; an index outside the list still throws from List.get.
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id refers to a slot rather than to a particular
        // SnowPack after setItems.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent, which the list view does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_snowpack_list_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_list_item_img);
            holder.locationView = (TextView) convertView.findViewById(R.id.product_list_item_location);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_list_item_name);
            holder.priceParentView = (LinearLayout) convertView.findViewById(R.id.product_list_item_price_parent);
            holder.priceView = (TextView) convertView.findViewById(R.id.product_list_item_price);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.product_list_item_rating);
            holder.scoreView = (TextView) convertView.findViewById(R.id.product_list_item_score);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SnowPack snowPack = (SnowPack) getItem(position);
        if (snowPack != null) {
            // With a URL the image loads asynchronously, and the default drawable is used while
            // loading, on failure and for an empty URI.
            if (!TextUtils.isEmpty(snowPack.getImageUrl())) {
                ImageLoader.getInstance().displayImage(snowPack.getImageUrl(), holder.imageView,
                        ImageLoaderUtil.getImageDisPlayOptionsBuilder().showImageForEmptyUri(R.drawable.ic_default_sp).showImageOnFail(R.drawable.ic_default_sp).showImageOnLoading(R.drawable.ic_default_sp).build());
            } else {
                // Cancelling first stops a load started for an earlier entry in this recycled
                // ImageView from later replacing the default image.
                ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
                holder.imageView.setImageResource(R.drawable.ic_default_sp);
            }
            holder.nameView.setText(snowPack.getTitle());
            holder.locationView.setText(snowPack.getLocation());
            // With no price the whole price block is hidden; the else branch must set VISIBLE
            // again because a recycled row may have been hidden for an earlier entry.
            if (TextUtils.isEmpty(snowPack.getPrice())) {
                holder.priceParentView.setVisibility(View.GONE);
            } else {
                holder.priceView.setText(String.valueOf(snowPack.getPrice()));
                holder.priceParentView.setVisibility(View.VISIBLE);
            }
            holder.ratingBar.setRating(snowPack.getStar());
            String scoreFormat = mContext.getResources().getString(R.string.snow_pack_score);
            // The score is inserted into the format taken from the snow_pack_score string
            // resource.
            holder.scoreView.setText(String.format(scoreFormat, snowPack.getScore()));
            // A new listener is set on each bind so that it captures this position's snowPack
            // rather than an entry the recycled row showed earlier.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity_.class);
                    intent.putExtra("url", snowPack.getDetailUrl());
                    intent.putExtra("share", true);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public void setItems(List<SnowPack> items) {
        this.items = items;
    }

    private class ViewHolder {
        private ImageView imageView;
        private TextView locationView;
        private TextView nameView;
        private LinearLayout priceParentView;
        private TextView priceView;
        private RatingBar ratingBar;
        private TextView scoreView;
    }
}
