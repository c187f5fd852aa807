/*
 * Shows an order's star rating above a horizontal tab strip whose pages are comment-list
 * fragments, one for each string in the order_comment_tabs array. The Order comes from the "order"
 * intent extra. Each fragment is built with its tab index and the order's resort and product ids
 * as arguments. The tab items and the fragment list are built in the same order, so tab i and page
 * i match. ColumnHorizontalScrollView receives both the items and the ViewPager to tie the strip
 * to the pages.
 */
package com.melvatro.outdoor.view.impl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UIRatingNavigationBar;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.tabitem.bean.TabItem;
import com.melvatro.outdoor.tabitem.widget.ColumnHorizontalScrollView;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.adapter.OrderTabFragmentAdapter;
import com.melvatro.outdoor.view.impl.fragment.OrderCommentTabFragment;
import com.melvatro.outdoor.view.impl.fragment.OrderCommentTabFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_order_comment_list)
public class OrderCommentListActivity extends BaseActivity {

    @ViewById(R.id.order_comment_list_navigation)
    UIRatingNavigationBar ratingNavigationBar;
    @ViewById(R.id.order_comment_list_contentview)
    LinearLayout contentView;
    @ViewById(R.id.order_comment_list_mColumnHorizontalScrollView)
    ColumnHorizontalScrollView columnHorizontalScrollView;
    @ViewById(R.id.order_comment_list_tabview)
    RelativeLayout tabView;
    @ViewById(R.id.order_comment_list_bottom_line)
    ImageView tabBottomLine;
    @ViewById(R.id.order_comment_list_viewpager)
    ViewPager viewPager = null;
    /**
     * Each entry becomes one tab, and its array index becomes the tab id.
     */
    @StringArrayRes(R.array.order_comment_tabs)
    String[] tabItems;

    private List<Fragment> fragments;
    private Order order;

    @Override
    @AfterViews
    protected void afterViews() {
        // The "order" extra is required, because the next line calls getStar on it.
        order = (Order) getIntent().getSerializableExtra("order");
        ratingNavigationBar.getRatingBar().setRating(order.getStar());

        List<TabItem> items = new ArrayList<>();
        // Ids follow the array order; for example, three strings give tabs with ids 0, 1 and 2.
        for (int i = 0; i < tabItems.length; i++) {
            TabItem item = new TabItem();
            item.setId(i);
            item.setName(tabItems[i]);
            items.add(item);
        }
        // The list is created once and then appended to, one fragment per tab in tab order.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        for (TabItem tabitem : items) {
            Bundle data = new Bundle();
            // The tab id goes in as an int, while the resort and product ids are turned into
            // strings with String.valueOf.
            data.putInt("id", tabitem.getId());
            data.putString("resortId", String.valueOf(order.getResortId()));
            data.putString("productId", String.valueOf(order.getProductId()));
            OrderCommentTabFragment tabFragment = new OrderCommentTabFragment_();
            tabFragment.setArguments(data);
            fragments.add(tabFragment);
        }
        // The adapter gets the fragments in tab order, so page positions match the tab ids.
        OrderTabFragmentAdapter adapter = new OrderTabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The strip is given the same items list and the pager, and it must get these through
        // setParams before show is called.
        columnHorizontalScrollView.setParams(this, tabView, contentView, tabBottomLine, items, viewPager);
        columnHorizontalScrollView.show();
    }

    @Override
    protected void setListeners() {
    }
}
