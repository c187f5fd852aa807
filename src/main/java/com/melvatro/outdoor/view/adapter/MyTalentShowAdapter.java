/*
 * Binds FeedItem entries by handing all row building to MyTalentShowViewHolder.initView. For each
 * item it passes the recycled view, the item, the thumbnail and original image URL lists looked up
 * by the item's id in the two maps, and the delete callback.
 */
package com.melvatro.outdoor.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvatro.outdoor.view.viewholder.MyTalentShowViewHolder;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;
import java.util.Map;

public class MyTalentShowAdapter extends BaseAdapter {

    private List<FeedItem> items;

    /**
     * Keyed by FeedItem id; a missing id gives initView a null list.
     */
    private Map<String, List<String>> thumbnailMap;
    private Map<String, List<String>> originMap;

    private Context context;
    private DeleteInterface deleteInterface;

    public MyTalentShowAdapter(Context context, List<FeedItem> items, Map<String, List<String>> thumbnailMap, Map<String, List<String>> originMap) {
        this.context = context;
        this.items = items;
        this.thumbnailMap = thumbnailMap;
        this.originMap = originMap;
    }

    @Override
    public Object getItem(int i) {
        return null == items ? null : items.get(i);
    }

    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new holder is made on every call; any reuse of the recycled view happens inside
        // initView.
        MyTalentShowViewHolder holder = new MyTalentShowViewHolder();

        FeedItem item = (FeedItem) getItem(i);

        // Both maps must be non-null and the item at the position must exist, since item.id is
        // read directly.
        return holder.initView(view, context, item, thumbnailMap.get(item.id), originMap.get(item.id),deleteInterface);
    }

    public void setItems(List<FeedItem> items) {
        this.items = items;
    }

    /**
     * Rows already bound keep the callback they received until they are bound again.
     */
    public void setDeleteInterface(DeleteInterface deleteInterface){
    	
    	this.deleteInterface=deleteInterface;
    }

    public interface DeleteInterface{
    	 
        public void onItemsDeleteClick( FeedItem item);
    }
}
