/*
 * Binds a photo-picker grid: getView reuses cells through a ViewHolder tag, loads each photo from
 * its local path and mirrors the shared SelectConfig.selectedBitmap list into the cell's toggle
 * and mark. The adapter only reads that list, so the listener must change it and the grid must be
 * refreshed for other cells to redraw. setOnItemClickListener can be called after the adapter is
 * attached, since each click reads the listener field at the moment it happens.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectimage.ImageItem;
import com.melvatro.outdoor.common.widget.selectimage.SelectConfig;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of device photos. Each cell is covered by a toggle; a tap flips it and reports the cell to
 * the listener, which decides whether the photo is taken and shows or hides the cell's "chosen"
 * mark. A cell is drawn checked while its photo is in SelectConfig.selectedBitmap.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ImageItem> dataList;
    private OnItemClickListener listener;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return (dataList == null) ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_album_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.album_item_img);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.album_item_toggle);
            holder.chooseButton = (Button) convertView.findViewById(R.id.album_item_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = dataList.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), holder.imageView, ImageLoaderUtil.getImageDisPlayOptions());
        // Checked against the shared list on every bind, so a recycled cell never keeps the state
        // of the photo it showed before.
        boolean selected = SelectConfig.selectedBitmap.contains(item);
        holder.toggleButton.setChecked(selected);
        holder.chooseButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        // set on every bind so a recycled cell reports its current position
        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The toggle has already flipped when this runs, so isChecked is the new state
                    // the user asked for; the listener gets both buttons so it can change the
                    // toggle or the mark itself.
                    listener.onItemClick(holder.toggleButton, position, holder.toggleButton.isChecked(), holder.chooseButton);
                }
            }
        });
        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton toggleButton, int position, boolean isChecked, Button chooseBt);
    }

    private class ViewHolder {
        private ImageView imageView;
        private ToggleButton toggleButton;
        private Button chooseButton;
    }
}
