/*
 * Lists NewsResult rows, each with a rounded image, title, posted time and description. There are
 * two update paths: setItems replaces the list, while notifyDataSetChanged with a list argument
 * appends a batch. Both trigger a redraw.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.autoplaypager.widget.XCRoundRectImageView;
import com.melvatro.outdoor.common.widget.utils.ImageLoaderUtil;
import com.melvatro.outdoor.common.widget.utils.TimeUtil;
import com.melvatro.outdoor.model.beans.news.NewsResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SkingNewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsResult> items;

    /**
     * Returns the live list, so changes to it show up at the next redraw.
     */
    public List<NewsResult> getItems() {
        return items;
    }

    public void setItems(List<NewsResult> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public SkingNewsAdapter(Context context,
            List<NewsResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Child views are looked up once per inflated row and kept in the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.sking_news_item, null);
            viewHolder = new ViewHolder();
            
            viewHolder.left_img = (XCRoundRectImageView) view.findViewById(R.id.left_img);
            viewHolder.title_news = (TextView) view.findViewById(R.id.title_news);
            viewHolder.time_news_posted = (TextView) view
                    .findViewById(R.id.time_news_posted);
            viewHolder.description_news = (TextView) view.findViewById(R.id.description_news);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        
        // Safe only because getCount returns 0 for a null list, so no row is requested then.
        NewsResult newsResult = items.get(i);
        if(newsResult!=null){
            viewHolder.title_news.setText(newsResult.getTitle());
            viewHolder.time_news_posted.setText(TimeUtil.dateFormat_MDT(newsResult.getPubTime()));
            viewHolder.description_news.setText(newsResult.getDescription());
            // Each bind logs the image URL under the tester_b tag.
            Log.d("tester_b", "left image's url is "+newsResult.getLeftImg());
            ImageLoader.getInstance().displayImage(newsResult.getLeftImg(), viewHolder.left_img, ImageLoaderUtil.getImageDisPlayOptions());
        }
        
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // appends the given news to the current list before refreshing
    public void notifyDataSetChanged(List<NewsResult> items) {
        // The list is created here when none exists, so appending works before any setItems call.
        // Example: with 10 items held and a batch of 10 passed, getCount becomes 20. The argument
        // must be non-null for addAll, and if the held list came from a caller, that caller's list
        // grows too.
        if(this.items == null){
            this.items = new ArrayList<NewsResult>();
        }
        this.items.addAll(items);
        super.notifyDataSetChanged();
    }

    class ViewHolder{
        XCRoundRectImageView left_img;
        TextView title_news;
        TextView time_news_posted;
        TextView description_news;
    }
}
