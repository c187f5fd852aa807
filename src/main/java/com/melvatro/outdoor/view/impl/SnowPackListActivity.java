/*
 * Paged, filterable list of snow packs. An area popup, a sort popup and a ticket toggle set
 * cityId, sortBy and hasTicket, and each change reloads page 0 through the presenter with the
 * default page size. Pull-down also reloads page 0, while pull-up asks for the next page. The
 * presenter answers through showSnowPacks, which replaces or extends one shared LinkedList
 * depending on toPage, and through loadSectionAreaData, loadSortAreaData and setMenuView for the
 * filter and menu data. toPage and isMore are shared between the listeners and showSnowPacks, so
 * toPage must be set before each loadSnowPacks call.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.actionbar.UICustomNavigationBar;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.common.widget.popmenu.PopMenu;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.common.widget.selectionview.PopupRootView;
import com.melvatro.outdoor.common.widget.selectionview.UISelectionView;
import com.melvatro.outdoor.common.widget.togglebutton.zcw.togglebutton.ToggleButton;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.ISnowPackListPresenter;
import com.melvatro.outdoor.presenter.impl.SnowPackListPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.ISnowPackListView;
import com.melvatro.outdoor.view.adapter.SnowPackListAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_snowpack_list)
public class SnowPackListActivity extends BaseActivity<ISnowPackListPresenter> implements ISnowPackListView {

    private PopupRootView areaRootView;
    private PopupRootView sortRootView;
    private DialogUtil dialogUtil;
    private PopMenu popMenu;
    /**
     * Popup views in tab order: index 0 is the area list and index 1 the sort list, and both
     * showSectionView and getPosition depend on this order.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    /**
     * 1 while the ticket toggle is on and 0 while it is off; it starts at 1 to match setToggleOn
     * in afterViews.
     */
    private int hasTicket = 1;
    /**
     * Zero-based page of the latest request; 0 tells showSnowPacks to replace the list rather than
     * append to it.
     */
    private int toPage = 0;
    /**
     * Set false by an empty reply and back to true by a non-empty page 0; only the pull-up footer
     * labels read it.
     */
    private boolean isMore = true;
    /**
     * Created by the first showSnowPacks call; the same instance is handed to the adapter and
     * refilled on every reply.
     */
    private LinkedList<SnowPack> snowPacks = null;
    private SnowPackListAdapter snowPackListAdapter;
    /**
     * cityId and sortBy start at 0 and change only when a popup filter is chosen.
     */
    private int cityId;
    private int sortBy;

    @ViewById(R.id.product_list_navigation)
    UICustomNavigationBar customNavigationBar;

    @ViewById(R.id.product_list_selection)
    UISelectionView selectionView;

    @ViewById(R.id.product_list_selection_switch)
    ToggleButton toggleButton;

    @ViewById(R.id.product_list_products)
    PullToRefreshListView refreshListView;

    @Override
    @AfterViews
    protected void afterViews() {
        dialogUtil = new DialogUtil(this);
        iPresenter = new SnowPackListPresenter();
        iPresenter.attachView(this);
        // The two popups are added in this order before showSectionView pairs them with the area
        // and sort titles.
        areaRootView = new PopupRootView(this);
        mViewArray.add(areaRootView);
        sortRootView = new PopupRootView(this);
        mViewArray.add(sortRootView);
        // setListeners runs later, so the toggle's change listener is not yet attached when it is
        // switched on here.
        toggleButton.setToggleOn();
        setEmptyListView();
        initRefreshParam();
        iPresenter.loadSectionAreaData();
        iPresenter.setMoreMenu(this);
        setListeners();
        showLoading(null);
        // The first load uses city 0, sort 0, the current hasTicket and page 0; the loading view
        // shown just before covers the wait until showSnowPacks or hideLoading.
        iPresenter.loadSnowPacks(0, 0, hasTicket, 0, CommValues.DEFAULT_PAGE_SIZE);
        showSectionView();
    }

    @Override
    protected void setListeners() {
        areaRootView.setOnSelectListener(new PopupRootView.OnSelectListener() {

            @Override
            public void getValue(String showText, String filterValue) {
                // Resetting the page before reloading makes showSnowPacks replace the list with
                // the filtered first page.
                toPage = 0;
                onRefresh(areaRootView, showText);
                // Integer.parseInt throws NumberFormatException if the area item's filter is not a
                // decimal integer.
                cityId = Integer.parseInt(filterValue);
                iPresenter.loadSnowPacks(cityId, sortBy, hasTicket, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }
        });

        sortRootView.setOnSelectListener(new PopupRootView.OnSelectListener() {

            @Override
            public void getValue(String showText, String filterValue) {
                toPage = 0;
                onRefresh(sortRootView, showText);
                // Sort filters come from loadSortAreaData, which numbers them from "1", so sortBy
                // stays 0 only until a sort is picked.
                sortBy = Integer.parseInt(filterValue);
                iPresenter.loadSnowPacks(cityId, sortBy, hasTicket, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }
        });

        toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                toPage = 0;
                // Both branches keep the chosen city and sort and differ only in hasTicket.
                if (on) {
                    hasTicket = 1;
                    iPresenter.loadSnowPacks(cityId, sortBy, hasTicket, toPage, CommValues.DEFAULT_PAGE_SIZE);
                } else {
                    hasTicket = 0;
                    iPresenter.loadSnowPacks(cityId, sortBy, hasTicket, toPage, CommValues.DEFAULT_PAGE_SIZE);
                }
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                toPage = 0;
                iPresenter.loadSnowPacks(cityId, sortBy, hasTicket, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After an empty reply, the footer labels switch to the no-more-data text, but the
                // request below is still sent.
                if (!isMore) {
                    refreshView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.refresh_data_none));
                }
                // Example: with pages 0 and 1 loaded, toPage becomes 2; if page 2 comes back
                // empty, showSnowPacks sets it back to 1.
                toPage++;
                iPresenter.loadSnowPacks(cityId, sortBy, hasTicket, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }
        });

        customNavigationBar.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popMenu is created in setMenuView, so this needs the presenter's reply to
                // setMoreMenu to have arrived first.
                popMenu.showAsDropDown(v);
            }
        });

        customNavigationBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SnowPackListActivity.this,SearchActivity_.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadSectionAreaData(List<ItemInfo> sectionAreas) {
        areaRootView.init(this, sectionAreas, 0);
    }

    @Override
    public void loadSortAreaData() {
        // Filter values are one-based positions: the first string in the array gets "1" and the
        // third gets "3".
        String[] sortItems = getResources().getStringArray(R.array.section_sort_items);
        List<ItemInfo> sortList = new ArrayList<ItemInfo>();
        for (int i = 0; i < sortItems.length; i++) {
            ItemInfo info = new ItemInfo();
            info.setName(sortItems[i]);
            info.setFilter((i + 1) + "");
            sortList.add(info);
        }
        sortRootView.init(this, sortList, 2);
    }

    @Override
    public void showSectionView() {
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add(getText(R.string.snow_field_section_area).toString());
        mTextArray.add(getText(R.string.snow_field_section_sort).toString());
        // Titles are paired with mViewArray by index, so the area title goes with areaRootView and
        // the sort title with sortRootView.
        selectionView.setValue(mTextArray, mViewArray);
    }

    @Override
    public void showSnowPacks(List<SnowPack> snowPacks) {
        if (this.snowPacks == null) {
            this.snowPacks = new LinkedList<SnowPack>();
        }

        if (snowPacks != null && snowPacks.size() > 0) {
            // A non-empty reply for page 0 replaces the items, while a reply for any later page is
            // appended below the current ones.
            if (toPage == 0) {
                this.snowPacks.clear();
                // A fresh first page may have more after it: the footer labels are put back.
                isMore = true;
                initRefreshParam();
                scrollToTop();
            }
            this.snowPacks.addAll(snowPacks);
            // The adapter is built once around this.snowPacks; later replies pass the same list
            // again and notify the adapter.
            if (snowPackListAdapter == null) {
                snowPackListAdapter = new SnowPackListAdapter(this, this.snowPacks);
                refreshListView.setAdapter(snowPackListAdapter);
            } else {
                snowPackListAdapter.setItems(this.snowPacks);
                snowPackListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page 0 clears the list so the empty view from setEmptyListView shows; an
            // empty later page keeps the items already loaded.
            if (toPage == 0) {
                this.snowPacks.clear();
                if (snowPackListAdapter == null) {
                    snowPackListAdapter = new SnowPackListAdapter(this, this.snowPacks);
                    refreshListView.setAdapter(snowPackListAdapter);
                } else {
                    snowPackListAdapter.setItems(this.snowPacks);
                    snowPackListAdapter.notifyDataSetChanged();
                }
                scrollToTop();
            }
            // An empty reply steps toPage back so the next pull-up asks for the same page again;
            // an empty page 0 leaves toPage at -1, so the next pull-up requests page 0.
            isMore = false;
            toPage--;
        }
        // Ends the pull animation whether the reply had items or not.
        refreshListView.onRefreshComplete();
        showView(refreshListView);
    }

    @Override
    public void setMenuView(List<ItemInfo> dataSource) {
        popMenu = new PopMenu(this, dataSource);
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popMenu.dismiss();
                // Positions 0 to 2 open three screens in the menu's order; any other position only
                // closes the menu.
                switch (position) {
                    case 0:
                        Intent intent1 = new Intent(SnowPackListActivity.this, InterestActivity_.class);
                        startActivity(intent1);
                        break;
                    case 1:
                        Intent intent2 = new Intent(SnowPackListActivity.this, OrderListActivity_.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(SnowPackListActivity.this, MeActivity_.class);
                        startActivity(intent3);
                        break;
                }
            }
        });
    }

    private void setEmptyListView() {
        UIEmptyView emptyView = new UIEmptyView(this);
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.snow_pack_empty));
        // The empty view is attached to the inner ListView, so it shows whenever the adapter has
        // no rows.
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }

    private void initRefreshParam() {
        // BOTH enables pull-down and pull-up; the pull-up labels set here replace the no-more-data
        // text that onPullUpToRefresh may have set.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }

    /**
     * Closes the open popup and renames the matching tab to the chosen text, skipping setTitle
     * when the text is unchanged; position is -1 only for a view not in mViewArray.
     */
    private void onRefresh(View view, String showText) {
        selectionView.onPressBack();
        int position = getPosition(view);
        if (position >= 0 && !selectionView.getTitle(position).equals(showText)) {
            selectionView.setTitle(showText, position);
        }
    }

    private int getPosition(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            // Compares by reference, so only the exact popup instances added in afterViews match.
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Hiding the loading state also ends any pull in progress on the list.
        refreshListView.onRefreshComplete();
    }

    private void scrollToTop() {
        ListView mlist = refreshListView.getRefreshableView();
        // Switching stack-from-bottom on and then off makes the ListView lay out again from its
        // first row, which returns the list to the top after a page-0 replace.
        if (!mlist.isStackFromBottom()) {
            mlist.setStackFromBottom(true);
        }
        mlist.setStackFromBottom(false);
    }

}
