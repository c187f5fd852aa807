/*
 * Binds the saved login accounts into rows of avatar and nickname, caching both views in a
 * ViewHolder tag. The list is held by reference and may be null, which shows no rows.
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
import com.melvatro.outdoor.model.beans.account.OathAccount;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Accounts that have logged in on this device. Each row shows the first avatar URL and the
 * nickname; getItem returns the OathAccount so a tap can log it in again.
 */
public class UnionLoginRecordAdapter extends BaseAdapter {

    private Context context;
    private List<OathAccount> items;

    public UnionLoginRecordAdapter(Context context, List<OathAccount> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for a null list, matching a count of zero.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_union_login_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.union_login_item_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.union_login_item_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OathAccount account = items.get(position);
        // the avatar field holds comma-separated URLs; the first is used, as at login
        String avatar = account.getAvatar();
        // Example: "a.jpg,b.jpg" gives "a.jpg", and a value with no comma is used whole. An empty
        // or null avatar gives null, which ImageLoader handles as an empty URI, so a recycled row
        // does not keep the previous account's picture.
        String logoUrl = TextUtils.isEmpty(avatar) ? null : avatar.split(",")[0];
        ImageLoader.getInstance().displayImage(logoUrl, holder.imageView, ImageLoaderUtil.getImageDisPlayOptions());
        // Set on every bind so a recycled row always shows the current account's name.
        holder.nameView.setText(account.getNickName());
        return convertView;
    }

    /**
     * Holds the two row views found when the row is inflated.
     */
    private class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
    }
}
