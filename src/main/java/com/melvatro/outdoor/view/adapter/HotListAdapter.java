/*
 * Shows HomeProduct rows with a cover, title, star rating, price and stock count. Only the first
 * row shows the category title header. New data comes in through setHomeModelList, which also
 * triggers a redraw. The cover height is computed once from the screen width, cached in logoHeight
 * and applied to every row. Tapping a row's logo area opens the product detail screen with a
 * slide-in transition.
 */
package com.melvatro.outdoor.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.FlowLayout;
import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.view.impl.ProductDetailActivity_;
import com.melvatro.outdoor.view.viewholder.HotItemViewHolder;
import com.melvatro.outdoort.thirdlibraries.utils.SDKUtil;

import java.util.List;

public class HotListAdapter extends BaseAdapter {
    private Context context;
    private List<HomeProduct> homeModelList ;
    /**
     * Zero means not computed yet; getView fills it on first use.
     */
    private int logoHeight;

    public HotListAdapter(Context context) {
        this.context = context;
    }

    public void setHomeModelList(List<HomeProduct> homeModelList) {
        this.homeModelList = homeModelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getHomeModelList()==null?0:getHomeModelList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the product; callers that need the HomeProduct must read it
        // from getHomeModelList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotItemViewHolder hotItemViewHolder;
        if(convertView==null){
            hotItemViewHolder =new HotItemViewHolder();
            convertView =View.inflate(context, R.layout.item_hotlist,null);
            hotItemViewHolder.product_cover=(ImageView)convertView.findViewById(R.id.product_cover);
            hotItemViewHolder.product_title=(TextView)convertView.findViewById(R.id.product_title);
            hotItemViewHolder.product_tags=(FlowLayout)convertView.findViewById(R.id.product_tags);
            hotItemViewHolder.product_stars=(RatingBar)convertView.findViewById(R.id.product_stars);
            hotItemViewHolder.product_stars_vals=(TextView)convertView.findViewById(R.id.product_stars_vals);
            hotItemViewHolder.product_bottom_price=(TextView)convertView.findViewById(R.id.product_bottom_price);
            hotItemViewHolder.product_stock=(TextView)convertView.findViewById(R.id.product_stock);
            hotItemViewHolder.rl_category_title=(RelativeLayout)convertView.findViewById(R.id.rl_category_title);
            hotItemViewHolder.rl_logo=(RelativeLayout)convertView.findViewById(R.id.rl_logo);
            convertView.setTag(hotItemViewHolder);
        }else{
            hotItemViewHolder =(HotItemViewHolder)convertView.getTag();
        }
        
        // Recycled rows may have shown the header, so every row other than the first must hide it
        // again.
        if(position==0){
            hotItemViewHolder.rl_category_title.setVisibility(View.VISIBLE);
        }else{
            hotItemViewHolder.rl_category_title.setVisibility(View.GONE);
        }
        // cover height follows the screen width at a 2.8:1 ratio, computed once
        if(logoHeight<1){
            // Example: if 18dp maps to 36 px and the screen is 1080 px wide, logoWidth is 1044 and
            // logoHeight is 1044 / 2.8 = 372.86, cast down to 372. If the result ever truncates to
            // 0, the check above repeats the calculation on the next call.
            int lrPadding = SDKUtil.getPixelByDip(this.context, 18);
            int logoWidth = SDKUtil.getDisplayMetrics(context).widthPixels - lrPadding;
            logoHeight = (int) (1.0F*logoWidth/2.8f);
            Log.d("tester_a", "logoHeight is "+logoHeight);
        }
        // Height is only forced when a positive value exists, leaving the layout's own height
        // otherwise.
        if(logoHeight>0){
            ViewGroup.LayoutParams layoutParams = hotItemViewHolder.product_cover.getLayoutParams();
            layoutParams.height = logoHeight;
            hotItemViewHolder.product_cover.setLayoutParams(layoutParams);
            hotItemViewHolder.product_cover.invalidate();
        }
        
        // The intent carries no product data, and the cast means the adapter's context must be an
        // Activity.
        hotItemViewHolder.rl_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ProductDetailActivity_.class);
				context.startActivity(i);
				((Activity) context).overridePendingTransition(
						R.anim.in_from_right_outdoor,
						R.anim.out_to_left_outdoor);
			}

		});
        // A null entry skips binding, so the row keeps whatever texts its recycled view last held.
        HomeProduct model =homeModelList.get(position);
        if(model!=null ){
            hotItemViewHolder.product_title.setText(model.getTitle());
            hotItemViewHolder.product_stars.setRating(model.getStars());
            // Star and price values are converted to text before setText.
            hotItemViewHolder.product_stars_vals.setText(model.getStars()+"");
            hotItemViewHolder.product_bottom_price.setText(model.getPrice()+"");
            // The product_stock_num string is a format pattern that receives the stock value.
            hotItemViewHolder.product_stock.setText(String.format(context.getString(R.string.product_stock_num),model.getStock()));
            
            
        }
        return convertView;
    }

    public List<HomeProduct> getHomeModelList() {
        return homeModelList;
    }
}
