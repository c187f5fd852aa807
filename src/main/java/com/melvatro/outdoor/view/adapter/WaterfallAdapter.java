/*
 * Shows feed items as a grid of square thumbnails, each with the creator's avatar and a formatted
 * publish time, and opens the feed detail screen when a thumbnail is tapped. The items are held in
 * a LinkedList owned by the adapter: setList clears it and copies the given entries in without
 * notifying, while addMore appends and notifies. getView rebinds recycled rows through the Holder
 * tag and follows the image loader's callbacks to toggle a progress bar, sizing each thumbnail to
 * a square of half the screen width minus a margin when loading starts.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.roundimage.RoundImageView;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.ui.activities.FeedDetailActivity;

import java.util.LinkedList;
import java.util.List;

public class WaterfallAdapter extends BaseAdapter {
    /**
     * One placeholder drawable shared by every row for the loading, failed and cancelled states.
     */
    private Drawable drawable;
    Context context;
    LinkedList<FeedItem> list;

    public WaterfallAdapter(List<FeedItem> list, Context context) {
        this.context = context;
        // The placeholder is loaded before setList, which creates the list because it is still
        // null at this point.
        drawable = context.getResources().getDrawable(R.drawable.ic_default_sp);
        setList(list);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.image_item, null);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.feed_image_url);
            holder.pbLoad = (ProgressBar) convertView.findViewById(R.id.pb_load);
            holder.logo_feed_creator = (RoundImageView) convertView.findViewById(R.id.logo_feed_creator);
            holder.pub_time_creator = (TextView) convertView.findViewById(R.id.pub_time_creator);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final FeedItem feedItem = list.get(position);
        List<ImageItem> lisImageItem = feedItem.imageUrls;
        String url = null;
        // Only the first image's thumbnail is shown; with no images url stays null and is passed
        // to displayImage as it is.
        if (lisImageItem != null && lisImageItem.size() > 0) {
            ImageItem imageItem = lisImageItem.get(0);
            url = imageItem.thumbnail;
        }
        // With an icon URL the avatar is loaded; otherwise any pending avatar load for this
        // recycled view is cancelled so it cannot replace the default icon.
        if (!TextUtils.isEmpty(feedItem.creator.iconUrl)) {
            ImageLoader.getInstance().displayImage(feedItem.creator.iconUrl, holder.logo_feed_creator);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(holder.logo_feed_creator);
            holder.logo_feed_creator.setImageResource(R.drawable.ic_me_default_icon);
        }
        if (!TextUtils.isEmpty(feedItem.publishTime)) {
            String time = TimeUtil.dateFormat_MDT(feedItem.publishTime);
            holder.pub_time_creator.setText(time);
        } else {
            // The text is cleared because a recycled row still shows the previous item's time.
            holder.pub_time_creator.setText("");
        }
        if (!TextUtils.isEmpty(url) && !url.contains("://")) {
            url = "http://" + url;
        }
        // A final copy of the holder so the anonymous loading listener can capture it.
        final Holder finalHolder = holder;
        ImageLoader.getInstance().displayImage(url, holder.ivIcon, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // Width and height are both set so every cell is square; a 1080 px wide screen
                // gives (1080 - 40) / 2 = 520 px per side.
                int screenWidth = CommValues.getDeviceInfo().getScreenWidth();
                int size = (screenWidth - 40) / 2;
                ViewGroup.LayoutParams layoutParams = finalHolder.ivIcon.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                finalHolder.ivIcon.setLayoutParams(layoutParams);
                finalHolder.ivIcon.setImageDrawable(drawable);
                finalHolder.pbLoad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                String message = null;
                // Only OUT_OF_MEMORY and UNKNOWN show a toast; I/O, decoding and network-denied
                // failures just fall back to the placeholder below.
                switch (failReason.getType()) {
                    case IO_ERROR:
                        break;
                    case DECODING_ERROR:
                        break;
                    case NETWORK_DENIED:
                        break;
                    case OUT_OF_MEMORY:
                        message = "内存不足";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                    case UNKNOWN:
                        message = "Unknown error";
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        break;
                }
                finalHolder.ivIcon.setImageDrawable(drawable);
                finalHolder.pbLoad.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                finalHolder.pbLoad.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                finalHolder.ivIcon.setImageDrawable(drawable);
                finalHolder.pbLoad.setVisibility(View.GONE);
            }
        });

        // The listener captures this position's feedItem and passes its id under the "feed_id"
        // extra to FeedDetailActivity.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedId = feedItem.id;
                Intent feedIntent = new Intent(context, FeedDetailActivity.class);
                feedIntent.putExtra("feed_id", feedId);
                context.startActivity(feedIntent);
            }
        });

        return convertView;
    }

    public List<FeedItem> getList() {
        return list;
    }

    public void setList(List<FeedItem> mList) {
        // Clearing first makes setList replace the content instead of appending to it; the entries
        // are copied into the adapter's own list, so later changes to mList are not seen.
        if (getList() != null && getList().size() > 0) {
            getList().clear();
        }
        // Creates the list on the first call, which the constructor makes.
        if (getList() == null) {
            list = new LinkedList<FeedItem>();
        }
        // A null or empty argument leaves the list empty.
        if (mList != null && mList.size() > 0) {
            getList().addAll(mList);
        }
    }

    public void addMore(List<FeedItem> moreFeeds) {
        if (getList() == null) {
            list = new LinkedList<FeedItem>();
        }
        // The adapter is notified only when something was actually appended.
        if (moreFeeds != null && moreFeeds.size() > 0) {
            getList().addAll(moreFeeds);
            notifyDataSetChanged();
        }
    }
}
