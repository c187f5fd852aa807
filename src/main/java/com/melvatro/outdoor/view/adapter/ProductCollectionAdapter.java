/*
 * Binds saved product entries to rows with a cover image, title, remarks and a collect toggle
 * button. The button style follows each entry's isCollection flag. Tapping the cover opens
 * WebViewActivity_ with the entry's url. Tapping the button hands the entry to the listener
 * registered with setCollectionButtonClickListener. Callers change the list through setItems and
 * must call notifyDataSetChanged themselves.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.view.impl.WebViewActivity_;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

public class ProductCollectionAdapter extends BaseAdapter {
	/**
	 * Receives the tapped entry; with no listener registered, taps are ignored.
	 */
	public interface CollectionButtonClickListener {
		void onCollectionButtonClick(ProductCollection collection);
	}

	private LinkedList<ProductCollection> items;
	private Context mContext;
	private CollectionButtonClickListener listener;

	public ProductCollectionAdapter(Context context,
			LinkedList<ProductCollection> objs) {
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
		return (items == null) ? 0 : i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// Child views are found once when a row is inflated and then reused through the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_product_collection_item, viewGroup, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.product_collection_item_img);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.product_collection_item_name);
			holder.descView = (TextView) convertView
					.findViewById(R.id.product_collection_item_desc);
			holder.colloection = (Button) convertView
					.findViewById(R.id.product_collection_item_collection);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ProductCollection productCollection = (ProductCollection) getItem(position);

		if (productCollection != null) {

			// Collected entries get gray text in the cancel style; others get white text on the
			// orange button. Both branches set all three properties because rows are recycled.
			if (productCollection.isCollection()) {
				holder.colloection.setTextColor(mContext.getResources()
						.getColor(R.color.gray));
				holder.colloection.setText(mContext.getResources().getText(
						R.string.collection_button_cancel));
				holder.colloection
						.setBackgroundResource(R.drawable.button_black_line_selector);
			} else {
				holder.colloection.setTextColor(mContext.getResources()
						.getColor(R.color.white));
				holder.colloection.setText(mContext.getResources().getText(
						R.string.collection_button));
				holder.colloection
						.setBackgroundResource(R.drawable.button_orange_selector);
			}
			// For a null or empty cover URL no load starts, and the image view shows the
			// placeholder instead of what it showed before.
			if (!TextUtils.isEmpty(productCollection.getCoverUrl())) {
				ImageLoader.getInstance().displayImage(
						productCollection.getCoverUrl(), holder.imageView,
						ImageLoaderUtil.getImageDisPlayOptions());
			} else {
				// Cancelling first stops a pending load from the row's previous entry from
				// finishing later and covering the placeholder.
				ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
				holder.imageView.setImageResource(R.drawable.ic_default_sp);
			}
			holder.nameView.setText(productCollection.getTitle());
			// String.valueOf turns a null remark into the text "null" instead of failing.
			holder.descView.setText(String.valueOf(productCollection
					.getRemarks()));

			// Listeners are reassigned per bind so a recycled row acts on its current entry.
			holder.imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, WebViewActivity_.class);
					// The entry's url is passed under the "url" key.
					intent.putExtra("url", productCollection.getUrl());
					mContext.startActivity(intent);
				}
			});
			holder.colloection.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null) {
						listener.onCollectionButtonClick(productCollection);
					}
				}
			});

		}

		return convertView;
	}

	public void setCollectionButtonClickListener(CollectionButtonClickListener l) {
		this.listener = l;
	}

	private class ViewHolder {
		private ImageView imageView;
		private TextView nameView;
		private TextView descView;
		private Button colloection;
	}

	/**
	 * Swaps the list reference without a redraw.
	 */
	public void setItems(LinkedList<ProductCollection> items) {
		this.items = items;
	}
}
