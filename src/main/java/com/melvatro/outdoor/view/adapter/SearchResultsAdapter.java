/*
 * Binds search results into rows of image, title, address and price, caching views in a ViewHolder
 * tag. The adapter's list is never null, so getCount and getItem need no null checks. Later pages
 * are added through notifyDataSetChanged(List), which appends; a new search has to clear
 * getItems() before its first page is added.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Search hits, one page appended after another. A null list starts empty; getItems() returns the
 * live list, so clearing it empties the adapter.
 */
public class SearchResultsAdapter extends BaseAdapter {

    private Context context;
    private List<SearchResult> items;

    public SearchResultsAdapter(Context context, List<SearchResult> items) {
        this.context = context;
        // A list passed in is kept, not copied, so the caller and the adapter share it.
        this.items = (items == null) ? new ArrayList<SearchResult>() : items;
    }

    public List<SearchResult> getItems() {
        return items;
    }

    /**
     * Appends a page of results and refreshes the list.
     */
    public void notifyDataSetChanged(List<SearchResult> results) {
        // Appends rather than replaces: a page of 10 followed by a second page of 10 leaves 20
        // rows.
        items.addAll(results);
        // The overload without arguments is the BaseAdapter one that redraws the list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.search_item_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.search_item_title);
            holder.locationView = (TextView) convertView.findViewById(R.id.search_item_location);
            holder.priceView = (TextView) convertView.findViewById(R.id.search_item_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchResult result = items.get(position);
        // an empty url shows the placeholder, not the image of a recycled row
        ImageLoader.getInstance().displayImage(result.getImage(), holder.imageView, ImageLoaderUtil.getImageDisPlayOptions());
        holder.titleView.setText(result.getTitle());
        holder.locationView.setText(result.getAddress());
        holder.priceView.setText(result.getPrice());
        // A result without a price hides the price line; the text is still set, so a recycled row
        // is cleared.
        holder.priceView.setVisibility(TextUtils.isEmpty(result.getPrice()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the four row views so findViewById runs only on inflation.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView locationView;
        private TextView priceView;
    }
}
