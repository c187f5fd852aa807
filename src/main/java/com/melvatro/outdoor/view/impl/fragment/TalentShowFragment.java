/*
 * Shows feed items in a waterfall list backed by a FeedsPresenter, which also serves as the list's
 * refresh and load-more listener. afterViews sets the empty-view text, attaches the presenter,
 * wires the list and asks for the latest feeds. The presenter then calls back refreshFeedsView for
 * a fresh set, addNextPageToView for a following page, or nonMorePage when nothing more comes. The
 * presenter must exist before setListeners runs, because setListeners registers it as the
 * listener.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huewu.pla.custom.XListView;
import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.utils.DialogUtil;
import com.melvatro.outdoor.presenter.impl.FeedsPresenter;
import com.melvatro.outdoor.view.ITalentShowView;
import com.melvatro.outdoor.view.adapter.WaterfallAdapter;
import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_talentshow)
public class TalentShowFragment extends BaseFragment<FeedsPresenter> implements ITalentShowView {
    @ViewById(R.id.MCPRefreshListView)
    XListView mcpRefreshListView;

    @ViewById(R.id.show_empty_view)
    ViewGroup show_empty_view;
    @ViewById(R.id.empty_view_img)
    ImageView empty_view_img;

    @ViewById(R.id.empty_view_txt)
    TextView empty_view_txt;
    private WaterfallAdapter adapter;

    @AfterViews
    @Override
    protected void afterViews() {
        empty_view_txt.setText("暂无数据，快去发布一条吧");
        iPresenter = new FeedsPresenter();
        iPresenter.attachView(this);
        setListeners();
        iPresenter.fetchLastestFeeds();
    }

    @Click(R.id.talentshow_publish)
    void goPublishActivity() {
    }

    @Override
    protected void setListeners() {
        // Enables the load-more footer. Pull and load-more events go straight to the presenter.
        mcpRefreshListView.setPullLoadEnable(true);
        mcpRefreshListView.setXListViewListener(iPresenter);
    }

    @Override
    public void refreshFeedsView(List<FeedItem> list) {
        // The refresh indicator is stopped first, so it ends whether or not the list has data.
        if (mcpRefreshListView != null) {
            mcpRefreshListView.stopRefresh();
        }
        if (list != null && list.size() > 0) {
            show_empty_view.setVisibility(View.GONE);
            // A fresh set replaces the adapter's list, and the adapter is created only on the
            // first non-empty result.
            if (adapter != null) {
                adapter.setList(list);
            } else {
                adapter = new WaterfallAdapter(list, getActivity());
                mcpRefreshListView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        } else {
            show_empty_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addNextPageToView(List<FeedItem> feedItemList) {
        if (mcpRefreshListView != null) {
            mcpRefreshListView.stopLoadMore();
        }
        // A following page is appended with addMore; an empty or null page makes the empty view
        // visible.
        if (feedItemList != null && feedItemList.size() > 0) {
            show_empty_view.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.addMore(feedItemList);
            } else {
                adapter = new WaterfallAdapter(feedItemList, getActivity());
                mcpRefreshListView.setAdapter(adapter);
            }
        } else {
            show_empty_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void nonMorePage(String errorMsg) {
        // The message goes through the base error display, and then the load-more footer is
        // stopped.
        showError(errorMsg);
        if (mcpRefreshListView != null) {
            mcpRefreshListView.stopLoadMore();
        }
    }

    @Override
    public DialogUtil getDialogUtil() {
        // Exposes the inherited dialog helper through the ITalentShowView interface.
        return dialogUtil;
    }
}
