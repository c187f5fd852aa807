/*
 * Shows a paged list of order comments with pull-down refresh and pull-up loading, fetching each
 * page through an OrderCommentListPresenter and receiving the results in listOrderCommentView.
 * afterViews must run first: it creates and attaches the presenter, reads the filter, resort id
 * and product id from the arguments, configures the list and requests page 0. The refresh
 * listeners and listOrderCommentView share toPage, isMore and commentList. A request sets or
 * advances toPage before calling the presenter. The callback then uses that same toPage to decide
 * whether to replace or append, and rolls it back when a page comes back empty.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.model.beans.order.Comment;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.IOrderCommentListPresenter;
import com.melvatro.outdoor.presenter.impl.OrderCommentListPresenter;
import com.melvatro.outdoor.view.IOrderCommentListView;
import com.melvatro.outdoor.view.adapter.OrderCommentListAdapter;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_order_comment_tab)
public class OrderCommentTabFragment extends BaseFragment<IOrderCommentListPresenter> implements IOrderCommentListView {

    @ViewById(R.id.order_comment_tab_listview)
    PullToRefreshListView listView;

    private OrderCommentListAdapter orderCommentListAdapter;

    /**
     * Filter code sent with every request. It is taken from the "id" argument and is 0 when that
     * argument is absent.
     */
    private int filter = 0;

    private String resortId;

    private String productId;

    /**
     * Page index of the request in flight or last loaded. A value of 0 makes listOrderCommentView
     * replace the list rather than append to it.
     */
    private int toPage = 0;

    /**
     * Cleared once a page comes back empty. After that, pull-up switches its labels to the
     * no-more-data text.
     */
    private boolean isMore = true;

    /**
     * Created lazily on the first response and handed to the adapter. Later responses change this
     * same instance and only notify the adapter.
     */
    private LinkedList<Comment> commentList = null;

    @AfterViews
    @Override
    protected void afterViews() {
        iPresenter = new OrderCommentListPresenter();
        iPresenter.attachView(this);

        final Bundle b = getArguments();
        // The argument reads check for null, so without arguments the filter is 0 and both ids are
        // null.
        this.filter = b != null ? b.getInt("id", 0) : 0;
        this.resortId = b != null ? b.getString("resortId") : null;
        this.productId = b != null ? b.getString("productId") : null;

        initRefreshParam();
        setEmptyListView();
        setListeners();
        // The loading state is shown before the first request, and listOrderCommentView calls
        // showView when the response arrives.
        showLoading(null);
        iPresenter.listOrderComment(getActivity(), filter, resortId, productId, 0, CommValues.DEFAULT_PAGE_SIZE);
    }

    private void initRefreshParam() {
        // BOTH enables pull-down refresh and pull-up paging. Only the end (pull-up) loading layout
        // gets the custom labels below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }

    @Override
    protected void setListeners() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 0 makes the callback clear the list before it adds the fresh first
                // page.
                toPage = 0;
                iPresenter.listOrderComment(getActivity(), filter, resortId, productId, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isMore) {
                    refreshView.getLoadingLayoutProxy().setPullLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy().setRefreshingLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy().setReleaseLabel(getString(R.string.refresh_data_none));
                }
                // Example: after page 0 is shown, a pull-up requests page 1. If page 1 is empty,
                // the callback steps toPage back to 0.
                toPage++;
                iPresenter.listOrderComment(getActivity(), filter, resortId, productId, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }
        });
    }

    @Override
    public void listOrderCommentView(List<Comment> data) {
        if (commentList == null) {
            commentList = new LinkedList<>();
        }
        // A non-empty page either replaces the list (page 0) or extends it. The adapter is built
        // on the first non-empty page and reused afterwards.
        if (data != null && data.size() > 0) {
            if (toPage == 0) {
                commentList.clear();
            }
            commentList.addAll(data);
            if (orderCommentListAdapter == null) {
                orderCommentListAdapter = new OrderCommentListAdapter(getActivity(), commentList);
                listView.setAdapter(orderCommentListAdapter);
            } else {
                orderCommentListAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page 0 also empties the list.
            if (toPage == 0 && orderCommentListAdapter != null) {
                commentList.clear();
                orderCommentListAdapter.notifyDataSetChanged();
            }
            // An empty page marks the end and undoes the page advance, so the next pull-up asks
            // for the same index again.
            isMore = false;
            toPage--;
        }

        showView(listView);
        // Ends the refresh animation for either pull direction, whatever the result was.
        listView.onRefreshComplete();
    }

    /**
     * The empty view is attached to the inner ListView, so it appears whenever there is no adapter
     * or the adapter has no rows.
     */
    private void setEmptyListView() {
        UIEmptyView emptyView = new UIEmptyView(getActivity());
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.order_comment_list_empty_remind));
        listView.getRefreshableView().setEmptyView(emptyView);
    }

}
