/*
 * Builds a product detail screen with four swipeable pages: ticket, facility, feature and comment
 * fragments in a ViewPager, tied to a horizontally scrolling tab strip. Tab names come from a
 * string array resource and the fragments from a fixed list, so the order of the names and the
 * order of the fragments go together. The presenter is attached, but no request is made here, and
 * setListeners adds nothing.
 */
package com.melvatro.outdoor.view.impl;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.presenter.IProductDetailPresenter;
import com.melvatro.outdoor.presenter.impl.ProductDetailPresenter;
import com.melvatro.outdoor.tabitem.bean.TabItem;
import com.melvatro.outdoor.tabitem.widget.ColumnHorizontalScrollView;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IProductDetailView;
import com.melvatro.outdoor.view.adapter.OrderTabFragmentAdapter;
import com.melvatro.outdoor.view.impl.fragment.ProductCommentFragment;
import com.melvatro.outdoor.view.impl.fragment.ProductCommentFragment_;
import com.melvatro.outdoor.view.impl.fragment.ProductFacilityFragment;
import com.melvatro.outdoor.view.impl.fragment.ProductFacilityFragment_;
import com.melvatro.outdoor.view.impl.fragment.ProductFeatureFragment;
import com.melvatro.outdoor.view.impl.fragment.ProductFeatureFragment_;
import com.melvatro.outdoor.view.impl.fragment.ProductTicketFragment;
import com.melvatro.outdoor.view.impl.fragment.ProductTicketFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringArrayRes;

@EActivity(R.layout.activity_productinfo)
public class ProductDetailActivity extends BaseActivity<IProductDetailPresenter> implements IProductDetailView {

    @ViewById(R.id.product_detail_navigation)
    UICustomNavigationBar customNavigationBar;

    /**
     * Tab
     */
    @StringArrayRes(R.array.product_detail_tabs)
    String[] tabItems;

    @ViewById(R.id.product_detail_tab_contentview)
    LinearLayout contentView;

    /**
     * 下划线
     */
    @ViewById(R.id.product_detail_tab_bottom_line)
    ImageView tabBottomLine;

    @ViewById(R.id.product_detail_tab_tabview)
    RelativeLayout tabView;

    /**
     * ViewPage显示fragment的容器
     */
    @ViewById(R.id.product_detail_tab_viewpager)
    ViewPager viewPager = null;

    @ViewById(R.id.product_detail_tab_mColumnHorizontalScrollView)
    ColumnHorizontalScrollView columnHorizontalScrollView;



    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new ProductDetailPresenter();
        iPresenter.attachView(this);

        /*设置tabs*/
        List<TabItem> tabItemList = new ArrayList<>();
        // Each array position becomes a tab with a 1-based id. Example: the third name gets id 3.
        for(int i=0;i<tabItems.length;i++){
            TabItem item = new TabItem();
            item.setId(i+1);
            item.setName(tabItems[i]);

            tabItemList.add(item);
        }

        // The order of this list is the pager's page order, so the first tab name goes with the
        // ticket fragment.
        List<Fragment> fragmentList = new ArrayList<>();
        // The underscore subclasses are instantiated because AndroidAnnotations fills their
        // injected views and fields only in those.
        ProductTicketFragment productTicketFragment = new ProductTicketFragment_();
        fragmentList.add(productTicketFragment);
        ProductFacilityFragment productFacilityFragment = new ProductFacilityFragment_();
        fragmentList.add(productFacilityFragment);
        ProductFeatureFragment productFeatureFragment = new ProductFeatureFragment_();
        fragmentList.add(productFeatureFragment);
        ProductCommentFragment productCommentFragment = new ProductCommentFragment_();
        fragmentList.add(productCommentFragment);
        // The pages are managed by this activity's support fragment manager.
        OrderTabFragmentAdapter mTabFrageMentAdapter = new OrderTabFragmentAdapter(getSupportFragmentManager(),
                fragmentList);
        viewPager.setAdapter(mTabFrageMentAdapter);
        // The strip receives the pager after the pager's adapter is set, together with the tab
        // list, the container, the underline view and the tab host.
        columnHorizontalScrollView.setParams(this, tabView, contentView, tabBottomLine, tabItemList, viewPager);
        columnHorizontalScrollView.show();

        setListeners();
    }

    @Override
    protected void setListeners() {
    }



}
