/*
 * Builds the "more" menu for an interest view from a string-array resource and passes it to the
 * view; attachView must run before setMoreMenu, which uses the stored view.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.presenter.IInterestPresenter;
import com.melvatro.outdoor.view.IInterestView;

import java.util.ArrayList;
import java.util.List;

public class InterestPresenter implements IInterestPresenter {

    private IInterestView interestView;

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void attachView(IInterestView view) {
        this.interestView = view;
    }

    @Override
    public void setMoreMenu(Context ctx) {
        List<ItemInfo> items = new ArrayList<ItemInfo>();
        String[] datas = ctx.getResources().getStringArray(R.array.interest_more_items);
        ItemInfo item;
        for (int i = 0; i < datas.length; i++) {
            item = new ItemInfo();
            item.setName(datas[i]);
            // Filters are 1-based positions as strings, so a three-entry array gives "1", "2" and
            // "3". An empty array still sends an empty list to the view.
            item.setFilter(String.valueOf(i + 1));
            item.setChangeStyle(false);
            items.add(item);
        }

        interestView.setMenuView(items);
    }
}
