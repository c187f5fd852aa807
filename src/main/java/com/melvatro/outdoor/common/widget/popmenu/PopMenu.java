/*
 * Shows a list of item names in a popup under an anchor view. The names are copied from the items
 * once, in the constructor, and showing and dismissing both go through PopupWindowUtil, which
 * holds the window.
 */
package com.melvatro.outdoor.common.widget.popmenu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melvatro.outdoor.common.widget.R;
import com.melvatro.outdoor.common.widget.popupwindow.PopupWindowUtil;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down "more" menu: one row for each item's name, in the items' order.
 */
public class PopMenu {

    private final Context context;
    private final ListView listView;

    public PopMenu(Context context, List<ItemInfo> items) {
        this.context = context;
        // Later changes to the items list do not reach the menu.
        List<String> names = new ArrayList<String>();
        for (ItemInfo item : items) {
            names.add(item.getName());
        }
        listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.widget_popup_bg);
        listView.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_list_item, names));
    }

    /**
     * The clicked position is the item's index in the list given to the constructor, since the
     * names keep that order.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * Shows the menu below the anchor; called while it shows, it closes it.
     */
    public void showAsDropDown(View anchor) {
        PopupWindowUtil.createPopupWindow(context, listView, anchor);
    }

    public void dismiss() {
        // Nothing happens when the util holds no window.
        PopupWindow popupWindow = PopupWindowUtil.getPopupWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
