/*
 * Builds or rebinds one row of the user's feed list: initView inflates the row only when no view
 * is given, and showImages refills its thumbnail strip. showImages is static and package-level so
 * OrderCommentViewHolder reuses it for comment pictures. When initView gets a recycled row, this
 * instance's fields stay null, so every view is read through the row's tag.
 */
package com.melvatro.outdoor.view.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.view.adapter.MyTalentShowAdapter;
import com.melvatro.outdoor.view.impl.ImagePreviewActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.FeedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Row holder for one of the user's own feeds: text, publish time, a strip of thumbnails and a
 * delete button. Same pattern as OrderItemViewHolder: the instance that inflates a row is its
 * tag, and every bind goes through that tagged instance.
 */
public class MyTalentShowViewHolder {

    private TextView contentView, timeView;
    private LinearLayout imagesView;
    private Button deleteButton;

    public MyTalentShowViewHolder() {}

    public View initView(View convertView, final Context context, final FeedItem item, List<String> thumbnailUrls,
                         List<String> originUrls, final MyTalentShowAdapter.DeleteInterface deleteInterface) {
        // Only the instance that inflates the row fills its fields and becomes the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_my_talent_show_item, null);
            contentView = (TextView) convertView.findViewById(R.id.my_talent_show_item_content);
            timeView = (TextView) convertView.findViewById(R.id.my_talent_show_item_time);
            imagesView = (LinearLayout) convertView.findViewById(R.id.my_talent_show_item_images);
            deleteButton = (Button) convertView.findViewById(R.id.my_talent_show_item_delete);
            convertView.setTag(this);
        }
        final MyTalentShowViewHolder viewHolder = (MyTalentShowViewHolder) convertView.getTag();
        viewHolder.contentView.setText(item.text);
        // publishTime is in milliseconds
        viewHolder.timeView.setText(TextUtils.isEmpty(item.publishTime) ? null : TimeUtil.dateFormat_MDT(item.publishTime));
        showImages(context, viewHolder.imagesView, thumbnailUrls, originUrls);
        // Replaced on every bind so the button deletes the row's current item, not the one it was
        // first bound to.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteInterface != null) {
                    deleteInterface.onItemsDeleteClick(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Fills a horizontal strip with one 72dp thumbnail per URL (none hides the strip). Tapping
     * thumbnail i opens the read-only preview (type 2) of the full-size images at i.
     */
    static void showImages(final Context context, LinearLayout imagesView, List<String> thumbnailUrls, List<String> originUrls) {
        // The strip is reused with the row, so old thumbnails are removed before new ones are
        // added.
        imagesView.removeAllViews();
        imagesView.setVisibility(thumbnailUrls == null || thumbnailUrls.isEmpty() ? View.GONE : View.VISIBLE);
        // A null list leaves the cleared, hidden strip; an empty one also hides it, and the loop
        // adds nothing.
        if (thumbnailUrls == null) {
            return;
        }
        // Copied into an ArrayList so it can go into the Intent as one extra; without full-size
        // URLs the thumbnails are previewed instead.
        final ArrayList<String> images = new ArrayList<String>(originUrls != null ? originUrls : thumbnailUrls);
        // 72dp in pixels: at density 2.0 this is 144px, with a right margin of 144 / 12 = 12px.
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < thumbnailUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 12;
            imagesView.addView(imageView, params);
            ImageLoader.getInstance().displayImage(thumbnailUrls.get(i), imageView, ImageLoaderUtil.getImageDisPlayOptions());
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(context, ImagePreviewActivity_.class);
                    it.putExtra("position", position);
                    it.putExtra("images", images);
                    it.putExtra("type", 2);
                    context.startActivity(it);
                }
            });
        }
    }
}
