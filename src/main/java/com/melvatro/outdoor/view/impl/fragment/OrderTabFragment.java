/*
 * One page of the order pager. It puts an empty view on its list, reads its tab name into filter
 * and its tab id from the arguments set by OrderFragment, and attaches an OrderListPresenter. Rows
 * appear only when the presenter calls listOrderItems, which builds a new adapter for the given
 * list each time.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.os.Bundle;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.order.Order;
import com.melvatro.outdoor.presenter.IOrderListPresenter;
import com.melvatro.outdoor.presenter.impl.OrderListPresenter;
import com.melvatro.outdoor.view.IOrderListView;
import com.melvatro.outdoor.view.adapter.OrderListAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_order_tab)
public class OrderTabFragment extends BaseFragment<IOrderListPresenter> implements IOrderListView {
    @ViewById(R.id.fragment_order_tab_listview)
    PullToRefreshListView listView;

    private UIEmptyView emptyView;
    private OrderListAdapter orderListAdapter;

    private int id = 0;
    private String filter = null;


    @AfterViews
    @Override
    protected void afterViews() {
        // Setting the empty view on the inner ListView keeps it visible until an adapter with rows
        // is set.
        emptyView = new UIEmptyView(getActivity());
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.order_item_empty));
        listView.getRefreshableView().setEmptyView(emptyView);
        final Bundle bundle = getArguments();
        // Without arguments, the filter falls back to an empty string and the id to 0.
        filter = bundle != null ? bundle.getString("text") : "";
        id = bundle != null ? bundle.getInt("id", 0) : 0;

        iPresenter = new OrderListPresenter();
        iPresenter.attachView(this);
    }

    @AfterViews
    @Override
    protected void setListeners() {

    }

    @Override
    public void listOrderItems(List<Order> orderList) {
        // Each call replaces the adapter instead of updating it, so the list shows exactly the
        // orders passed in most recently.
        orderListAdapter = new OrderListAdapter(getActivity(), orderList);
        listView.setAdapter(orderListAdapter);
    }

    @Override
    public void setMenuView(List<ItemInfo> infoList) {

    }
}
