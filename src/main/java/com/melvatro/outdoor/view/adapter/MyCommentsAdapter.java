/*
 * Lists FeedItem comments, each showing the creator's avatar and name, the publish time, the
 * comment text and the text of the feed it replies to. Tapping the avatar opens UserInfoActivity
 * with the creator. Tapping the quoted original opens FeedDetailActivity with the source feed.
 * Items come from the constructor or setItems, and neither one triggers a redraw.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;

import java.util.List;

public class MyCommentsAdapter extends BaseAdapter {

	private List<FeedItem> items;
	private Context mContext;

	public MyCommentsAdapter(Context context, List<FeedItem> objs) {

		this.mContext = context;
		this.items = objs;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns null when there is no list, but getCount is 0 in that case, so getView is not
		// reached.
		return (items == null) ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return (items == null) ? 0 : i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated, then kept in the tag for
		// reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_my_comment_item, viewGroup, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.my_comment_item_user_img);
			holder.nameView = (TextView)convertView.findViewById(R.id.my_comment_item_user_name);
			holder.timeView = (TextView)convertView.findViewById(R.id.my_comment_item_time);
			holder.contentView = (TextView)convertView.findViewById(R.id.my_comment_item_content);
			holder.originalContentView = (TextView)convertView.findViewById(R.id.my_comment_item_original_content);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}




		// Each item's creator and sourceFeed are read without null checks, so every item must have
		// both.
		final FeedItem feedItem = (FeedItem) getItem(position);
		
		if(feedItem!=null){
		
			
			ImageLoader.getInstance().displayImage(feedItem.creator.iconUrl, holder.imageView, ImageLoaderUtil.getImageDisPlayOptions());
			// Both click listeners are set again on every bind so a recycled row opens its current
			// item, not an earlier one.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,UserInfoActivity.class);
					intent.putExtra("user", feedItem.creator);
					mContext.startActivity(intent);
				}
			});
			holder.nameView.setText(feedItem.creator.name);
			// The publish time goes through Long.valueOf before TimeUtil formats it for display.
			holder.timeView.setText(TimeUtil.dateFormatWithout1000(Long.valueOf(feedItem.publishTime)));
			holder.contentView.setText(feedItem.text);
			// The my_comment_original_content string is a format pattern that the source feed's
			// text fills in.
			String format = mContext.getString(R.string.my_comment_original_content);
			holder.originalContentView.setText(String.format(format, feedItem.sourceFeed.text));
			holder.originalContentView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,FeedDetailActivity.class);
					intent.putExtra("feed", feedItem.sourceFeed);
					mContext.startActivity(intent);
				}
			});
			
		}
		
		
		
		
		return convertView;
	}

	private class ViewHolder {
		private ImageView imageView;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
		private TextView originalContentView;
	}

	/**
	 * Replaces the list reference only; the caller must notify for the rows to update.
	 */
	public void setItems(List<FeedItem> items) {
		this.items = items;
	}

}
