/*
 * Builds the order screen's tabs: one TabItem per string in the order_tabs array, one
 * OrderTabFragment per TabItem carrying that tab's name and id, a pager over those fragments, and
 * a horizontal tab strip bound to the pager. Everything is set up once in afterViews, after the
 * annotated views and the string array have been injected.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.tabitem.bean.TabItem;
import com.melvatro.outdoor.tabitem.widget.ColumnHorizontalScrollView;
import com.melvatro.outdoor.view.adapter.OrderTabFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EFragment(R.layout.fragment_order)
public class OrderFragment extends BaseFragment {

    @ViewById(R.id.fragment_order_tab_mColumnHorizontalScrollView)
    ColumnHorizontalScrollView columnHorizontalScrollView;

    @ViewById(R.id.fragment_order_tab_contentview)
    LinearLayout contentView;

    @ViewById(R.id.fragment_order_tab_bottom_line)
    ImageView tabBottomLine;

    @ViewById(R.id.fragment_order_tab_viewpager)
    ViewPager viewPager = null;

    @ViewById(R.id.fragment_order_tab_tabview)
    RelativeLayout tabView;

    @StringArrayRes(R.array.order_tabs)
    String[] tabItems;

    @Override
    protected void setListeners() {

    }

    @AfterViews
    @Override
    protected void afterViews() {
        // Ids are 1-based positions. An array of three names gives ids 1, 2 and 3, matching pager
        // pages 0, 1 and 2.
        List<TabItem> tabItemsList = new ArrayList<TabItem>();
        TabItem tabItem;
        for (int i = 0; i < tabItems.length; i++) {
            tabItem = new TabItem();
            tabItem.setId(i + 1);
            tabItem.setName(tabItems[i]);
            tabItemsList.add(tabItem);
        }

        List<Fragment> orderTabFragmentList = new ArrayList<Fragment>();
        for (TabItem item : tabItemsList) {
            // Each tab fragment reads "text" and "id" from these arguments in its own afterViews.
            Bundle bundle = new Bundle();
            bundle.putString("text", item.getName());
            bundle.putInt("id", item.getId());
            // The AndroidAnnotations-generated OrderTabFragment_ subclass is created so that its
            // annotated views and callbacks get wired.
            OrderTabFragment tabFragment = new OrderTabFragment_();
            tabFragment.setArguments(bundle);
            orderTabFragmentList.add(tabFragment);
        }
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than to the activity's.
        OrderTabFragmentAdapter orderTabfragmentAdapter = new OrderTabFragmentAdapter(getChildFragmentManager(), orderTabFragmentList);
        viewPager.setAdapter(orderTabfragmentAdapter);

        // The strip receives the same TabItem list and the pager, so tab positions and pages line
        // up.
        columnHorizontalScrollView.setParams(getActivity(), tabView, contentView, tabBottomLine, tabItemsList, viewPager);
        columnHorizontalScrollView.show();
    }
}
