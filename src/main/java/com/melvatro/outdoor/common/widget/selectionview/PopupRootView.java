package com.melvatro.outdoor.common.widget.selectionview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvatro.outdoor.common.widget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The list a UISelectionView tab drops down. A tapped row reports its name and filter value.
 */
public class PopupRootView extends LinearLayout {

    public interface OnSelectListener {
        public void getValue(String showText, String filterValue);
    }

    private OnSelectListener onSelectListener;

    public PopupRootView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.widget_popup_bg);
    }

    /**
     * Fills the list with the items. Style 0 shows each item's number after its name (areas with
     * their snow pack count); any other style shows the names alone. Null items (the areas failed
     * to load) give an empty list.
     */
    public void init(Context context, final List<ItemInfo> items, int style) {
        List<String> rows = new ArrayList<String>();
        for (ItemInfo item : items == null ? new ArrayList<ItemInfo>() : items) {
            rows.add(style == 0 && item.getNum() != null ? item.getName() + " (" + item.getNum() + ")" : item.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_list_item, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSelectListener != null) {
                    onSelectListener.getValue(items.get(position).getName(), items.get(position).getFilter());
                }
            }
        });
        removeAllViews();
        addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
