/*
 * Shows orders in a pull-to-refresh list, fetched page by page through a presenter that calls
 * listOrderItems with each result. The toPage counter is set or raised before every request (first
 * load, pull-down, pull-up, return from another screen), and the callback reads it again to decide
 * whether to replace the list or append to it. setMenuView builds a drop-down menu from a list of
 * items, and the navigation bar's more button opens it. The menu's first three positions each
 * start another screen.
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
import com.melvatro.outdoor.model.application.MelvaTroAccountManager;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.IOrderListPresenter;
import com.melvatro.outdoor.presenter.impl.OrderListPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IOrderListView;
import com.melvatro.outdoor.view.adapter.OrderListAdapter;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_list)
public class OrderListActivity extends BaseActivity<IOrderListPresenter> implements IOrderListView {

    @ViewById(R.id.activity_order_list_navigation)
    UICustomNavigationBar customNavigationBar;

    @ViewById(R.id.activity_order_list_listview)
    PullToRefreshListView refreshListView;

    /**
     * Created on the first non-empty page and reused afterwards; it keeps pointing at
     * orderLinkedList.
     */
    private OrderListAdapter orderListAdapter;

    /**
     * Zero-based page last requested: raised before a pull-up request and reset to 0 for any full
     * reload, so the callback can tell a first page from a later one.
     */
    private int toPage = 0;

    /**
     * Cleared once a page comes back empty; pull-up then swaps the footer labels to a no-more-data
     * text, and a non-empty page 0 sets it true again.
     */
    private boolean isMore = true;

    /**
     * Made on the first callback and kept for the activity's life; page 0 clears it and later
     * pages are appended to it.
     */
    private LinkedList<Order> orderLinkedList = null;

    /**
     * Assigned only in setMenuView; the more button shows this instance.
     */
    private PopMenu popMenu;

    @Override
    @AfterViews
    protected void afterViews() {
        // The presenter is attached before any request so its callbacks reach this view;
        // setMoreMenu is passed this view as well.
        iPresenter = new OrderListPresenter();
        iPresenter.attachView(this);
        iPresenter.setMoreMenu(this);

        // Empty view, footer labels and listeners are set up before the first request, so the
        // first callback finds the list fully wired.
        setEmptyListView();
        initRefreshParam();
        setListeners();

        // The first load asks for page 0 at the shared default page size, behind a loading
        // indicator.
        showLoading(null);
        iPresenter.listOrderItems(this, null, toPage, CommValues.DEFAULT_PAGE_SIZE);
    }

    @Override
    public void listOrderItems(List<Order> orders) {
        // Lazy creation keeps one list object that the adapter, once made, shares across pages.
        if (orderLinkedList == null) {
            orderLinkedList = new LinkedList<>();
        }
        if (orders != null && orders.size() > 0) {
            // Every request sets toPage first, so it names the page this result answers; page 0
            // means a full reload, so old orders are dropped.
            if (toPage == 0) {
                orderLinkedList.clear();
                // A fresh first page may have more after it: the footer labels are put back.
                isMore = true;
                initRefreshParam();
            }
            orderLinkedList.addAll(orders);
            // The first non-empty page creates the adapter; later pages only tell it the shared
            // list changed.
            if (orderListAdapter == null) {
                orderListAdapter = new OrderListAdapter(this, orderLinkedList);
                refreshListView.setAdapter(orderListAdapter);
            } else {
                orderListAdapter.setItems(orderLinkedList);
                orderListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page 0 also empties the list.
            if (toPage == 0 && orderListAdapter != null) {
                orderLinkedList.clear();
                orderListAdapter.notifyDataSetChanged();
            }
            // An empty or null page ends paging, and toPage steps back to the last page that had
            // data. Example: page 3 comes back empty, toPage drops to 2, and the next pull-up asks
            // for page 3 again.
            isMore = false;
            toPage--;
        }

        // hideLoading will call this method too
        refreshListView.onRefreshComplete();
        // The list is shown whether or not this page had orders; with no rows, the list's empty
        // view appears.
        showView(refreshListView);
    }

    @Override
    public void setMenuView(List<ItemInfo> itemInfos) {
        // Each call builds a new menu that replaces any earlier one.
        popMenu = new PopMenu(this, itemInfos);
        popMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popMenu.dismiss();
                // The menu is closed first; positions 0, 1 and 2 then start SnowPackListActivity_,
                // InterestActivity_ and MeActivity_, and any other position only closes it.
                switch (i) {
                    case 0:
                        Intent intent = new Intent(OrderListActivity.this, SnowPackListActivity_.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(OrderListActivity.this, InterestActivity_.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(OrderListActivity.this, MeActivity_.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void setListeners() {
        customNavigationBar.getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMenu.showAsDropDown(view);
            }
        });

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always reloads from page 0, which the callback treats as a replace.
                toPage = 0;
                iPresenter.listOrderItems(OrderListActivity.this, null, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When the last page was empty, the footer shows the no-more-data text, but the
                // request below still goes out.
                if (!isMore) {
                    refreshView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.refresh_data_none));
                }
                // The page is raised before asking, so the callback sees the page it answers; an
                // empty answer lowers it again.
                toPage++;
                iPresenter.listOrderItems(OrderListActivity.this, null, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull gesture, so the header or footer stops spinning when loading ends
        // this way.
        refreshListView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from any started activity, orders reload from page 0 only while an account is
        // stored; requestCode and resultCode are not checked.
        if (MelvaTroAccountManager.getManager().getOathAccount(this) != null) {
            toPage = 0;
            iPresenter.listOrderItems(OrderListActivity.this, null, toPage, CommValues.DEFAULT_PAGE_SIZE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setEmptyListView() {
        UIEmptyView emptyView = new UIEmptyView(this);
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.order_item_empty));
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * Restores both pull directions and the ordinary footer labels, undoing the no-more-data text
     * set on pull-up.
     */
    private void initRefreshParam() {
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.pull_up_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }
}
