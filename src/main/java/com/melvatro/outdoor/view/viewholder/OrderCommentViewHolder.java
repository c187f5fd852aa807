package com.melvatro.outdoor.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.beans.order.Comment;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder for one comment of a product: author avatar and name, time, score, text and its
 * pictures. Same pattern as OrderItemViewHolder: the instance that inflates a row is its tag, and
 * every bind goes through that tagged instance.
 */
public class OrderCommentViewHolder {

    private ImageView avatarView;
    private TextView nameView, timeView, contentView;
    private RatingBar ratingBar;
    private LinearLayout imagesView;

    public OrderCommentViewHolder() {}

    public View initView(View convertView, Context context, Comment comment) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_order_comment_tab_item, null);
            avatarView = (ImageView) convertView.findViewById(R.id.order_comment_item_avatar);
            nameView = (TextView) convertView.findViewById(R.id.order_comment_item_name);
            timeView = (TextView) convertView.findViewById(R.id.order_comment_item_time);
            ratingBar = (RatingBar) convertView.findViewById(R.id.order_comment_item_rating);
            contentView = (TextView) convertView.findViewById(R.id.order_comment_item_content);
            imagesView = (LinearLayout) convertView.findViewById(R.id.order_comment_item_images);
            convertView.setTag(this);
        }
        OrderCommentViewHolder viewHolder = (OrderCommentViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(comment.getAvatar(), viewHolder.avatarView, ImageLoaderUtil.getImageDisPlayOptions());
        viewHolder.nameView.setText(comment.getUserName());
        // time is in seconds
        viewHolder.timeView.setText(TimeUtil.dateFormat(comment.getTime()));
        viewHolder.ratingBar.setRating(comment.getScore());
        viewHolder.contentView.setText(comment.getContent());
        // the pictures are shown as their own thumbnails
        MyTalentShowViewHolder.showImages(context, viewHolder.imagesView, comment.getPics(), comment.getPics());
        return convertView;
    }
}
