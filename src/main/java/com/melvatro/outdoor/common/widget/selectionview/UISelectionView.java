/*
 * Lays tabs out in a row of equal widths, and a tap shows the matching panel in a PopupWindow
 * dropped down under the whole row. setValue must run before any tab, title or panel call.
 * shownIndex and popupWindow together track the one open panel. The popup's dismiss listener
 * clears the tab's selected state, whether the panel closes by a tap on a tab, by onPressBack or
 * by a touch outside.
 */
package com.melvatro.outdoor.common.widget.selectionview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvatro.outdoor.common.widget.R;

import java.util.ArrayList;

/**
 * A row of tabs, each dropping down its own panel below the row. Tapping the open tab again, or
 * onPressBack, closes the panel.
 */
public class UISelectionView extends LinearLayout {

    private final ArrayList<TextView> tabs = new ArrayList<TextView>();
    /**
     * Needs at least one entry per title, since the tab at index i opens panels.get(i).
     */
    private ArrayList<View> panels;
    private PopupWindow popupWindow;
    /**
     * Stays -1 while no panel is open.
     */
    private int shownIndex = -1;

    public UISelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab for each title; the tab at index i opens panels.get(i).
     */
    public void setValue(ArrayList<String> titles, ArrayList<View> panels) {
        this.panels = panels;
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(0xff333333);
            tab.setBackgroundResource(R.drawable.widget_selection_tab_bg);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is read before onPressBack, whose dismiss resets shownIndex. For
                    // example, a tap on open tab 2 only closes it, while a tap on tab 0 while tab
                    // 2 is open closes tab 2 and then opens tab 0.
                    boolean wasShown = index == shownIndex;
                    onPressBack();
                    if (!wasShown) {
                        showPanel(index);
                    }
                }
            });
            // A width of 0 with weight 1 shares the row equally among the tabs.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
    }

    private void showPanel(int index) {
        // A new focusable popup is built for each opening, so it takes key events while shown.
        popupWindow = new PopupWindow(panels.get(index), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close the panel.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tabs.get(shownIndex).setSelected(false);
                shownIndex = -1;
            }
        });
        shownIndex = index;
        tabs.get(index).setSelected(true);
        popupWindow.showAsDropDown(this);
    }

    /**
     * Closes the open panel, if any.
     */
    public void onPressBack() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public String getTitle(int index) {
        return tabs.get(index).getText().toString();
    }

    public void setTitle(String title, int index) {
        tabs.get(index).setText(title);
    }
}
