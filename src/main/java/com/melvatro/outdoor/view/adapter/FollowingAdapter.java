/*
 * Binds a list of CommUser records to rows that show an avatar, a name and a follow toggle button.
 * Each getView call reuses a recycled row's ViewHolder when one exists, styles the button by
 * whether the user is in the set returned by getSetUser, and rebinds the click handlers to the
 * row's current user. Avatar taps open UserInfoActivity; button taps go to the listener registered
 * with setFollowingButtonClickListener. Callers change both the list (setItems) and the set, and
 * must call notifyDataSetChanged themselves for the rows to redraw.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.ui.activities.UserInfoActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowingAdapter extends BaseAdapter {

	private List<CommUser> items;
	private Context mContext;
	private FollowingButtonClickListener listener;
	/**
	 * Stays null until getSetUser first creates it; getView treats null the same as an empty set.
	 */
	private Set<CommUser> cancleSets;

	public interface FollowingButtonClickListener {
		void onFollowingButtonClick(CommUser user);
	}

	public FollowingAdapter(Context context, List<CommUser> objs) {
		this.mContext = context;
		this.items = objs;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int i) {
		return (items == null) ? null : items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids shift whenever the list changes.
		return (items == null) ? 0 : i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its child views; a recycled row gets them back from
		// its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_following_item, viewGroup, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.my_following_header_img);
			holder.nameView = (TextView)convertView.findViewById(R.id.my_following_item_name);
			holder.following = (Button) convertView.findViewById(R.id.my_following_item_following);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}




		final CommUser commUser = (CommUser) getItem(position);
		
		if(commUser!=null){
			
			// The else branch must set VISIBLE again, because a recycled row may come from a super
			// admin row where the button was hidden.
			if(commUser.permisson == CommUser.Permisson.SUPPER_ADMIN){
				holder.following.setVisibility(View.GONE);
			}else{
				holder.following.setVisibility(View.VISIBLE);
			}
			
			// users in cancleSets have been unfollowed, so offer to follow them again
			if(cancleSets!=null&&cancleSets.contains(commUser)){
				holder.following.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.following.setText(mContext.getResources().getText(R.string.following_button));
				holder.following.setBackgroundResource(R.drawable.button_blue_selector);
			}else{
				holder.following.setTextColor(mContext.getResources().getColor(R.color.gray));
				holder.following.setText(mContext.getResources().getText(R.string.following_button_cancel));
				holder.following.setBackgroundResource(R.drawable.button_black_line_selector);
			}
			
			ImageLoader.getInstance().displayImage(commUser.iconUrl, holder.imageView, ImageLoaderUtil.getImageDisPlayOptions());
			holder.nameView.setText(commUser.name);

			// Listeners are reassigned on every bind so a recycled row acts on its current user,
			// not the one it showed before.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext,UserInfoActivity.class);
					intent.putExtra("user", commUser);
					mContext.startActivity(intent);
				}
			});
			holder.following.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With no listener registered, button taps do nothing.
					if(listener!=null){
						listener.onFollowingButtonClick(commUser);
					}
				}
			});
			
		}
		
		
		
		

		return convertView;
	}
	
	
	public void setFollowingButtonClickListener(FollowingButtonClickListener l){
		this.listener = l;
	}

	private class ViewHolder {
		private ImageView imageView;
		private TextView nameView;
		private Button following;
	}

	/**
	 * Creates the set on first call and returns the same live instance afterwards, so a caller's
	 * adds and removes change the button style at the next redraw. Membership is tested through
	 * CommUser's equals and hashCode, as HashSet requires.
	 */
	public Set<CommUser> getSetUser() {
		if(cancleSets==null){
			cancleSets = new HashSet<CommUser>();
		}
		return cancleSets;
	}

	/**
	 * Only swaps the reference; no redraw happens until the caller notifies.
	 */
	public void setItems(List<CommUser> items) {
		this.items = items;
	}
}
