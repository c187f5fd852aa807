/*
 * Shows a list of news items loaded through a NewsPresenter, with pull-up to request more and a
 * tap on an item opening its link in a web view screen. afterViews attaches the presenter, sets
 * the empty view and pull-up labels, shows a loading dialog and sends the first query.
 * listNewsResults and showError are the two callbacks that close the dialog and end any running
 * refresh. Every request, first or pull-up, goes through the same argument-less query call, and
 * each result is handed whole to the adapter.
 */
package com.melvatro.outdoor.view.impl.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.model.beans.news.NewsResult;
import com.melvatro.outdoor.presenter.impl.NewsPresenter;
import com.melvatro.outdoor.view.ISkingNewsView;
import com.melvatro.outdoor.view.adapter.SkingNewsAdapter;
import com.melvatro.outdoor.view.impl.WebViewActivity_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_skingnews)
public class SkingNewsFragment extends BaseFragment<NewsPresenter> implements ISkingNewsView {
    @ViewById(R.id.news_results)
    PullToRefreshListView news_results;
    /**
     * Created on the first result with no data and then reused; every later result reaches it
     * through notifyDataSetChanged(newsResults).
     */
    private SkingNewsAdapter newsAdapter;

    @AfterViews
    @Override
    protected void afterViews() {
        iPresenter = new NewsPresenter();
        iPresenter.attachView(this);
        setEmptyListView(news_results);//设置空列表视图
        initRefreshParam(news_results);
        // Closed in listNewsResults, or through hideLoading when the query fails.
        dialogUtil.showLoadingDialog(null);
        pullNewsList();
        // Listeners are attached after the first query is sent. With PULL_FROM_END, only the
        // pull-up callback can fire.
        setListeners();
    }

    @Override
    protected void setListeners() {
        news_results.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullNewsList();
            }
        });
    }

    /**
     * 获取新闻列表
     */
    private void pullNewsList() {
        // The call takes no arguments, so which items come back is decided inside the presenter.
        iPresenter.query();
    }

    @Override
    public void listNewsResults(List<NewsResult> newsResults) {
        Log.d("wbk", "拿到返回数据后取消家加载中窗口");
        dialogUtil.dismissDialog();
        // The list is made visible on every result, including an empty one, so its empty view can
        // show.
        news_results.setVisibility(View.VISIBLE);
        if (newsResults != null && newsResults.size() == 0) {
            //do nothing
        }
        // Only an active pull-up needs onRefreshComplete; the first load runs without a refresh
        // gesture.
        if (news_results != null && news_results.isRefreshing()) {
            news_results.onRefreshComplete();
        }
        if (newsAdapter == null) {//如果为空
            // The adapter starts with null data and is filled by the notify call below, so first
            // and later results take the same path.
            newsAdapter = new SkingNewsAdapter(getActivity(), null);
            news_results.setAdapter(newsAdapter);
        }
        newsAdapter.notifyDataSetChanged(newsResults);
    }

    /**
     * 设置刷新空显示的时候
     *
     * @param refreshListView
     */
    private void setEmptyListView(PullToRefreshListView refreshListView) {
        UIEmptyView emptyView = new UIEmptyView(getActivity());
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.collection_empty));
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * 刷新界面初始化参数
     *
     * @param refreshListView
     */
    private void initRefreshParam(PullToRefreshListView refreshListView) {
        // PULL_FROM_END allows only pull-up, and the end loading layout gets the labels that
        // follow.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.pull_up_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }

    /**
     * 显示错误的时候
     **/
    @Override
    public void showError(String errorMsg) {
        // After the base error handling, this closes the loading dialog and stops a running
        // pull-up so the list does not stay in the refreshing state.
        super.showError(errorMsg);
        dialogUtil.dismissDialog();
        if (news_results.isRefreshing()) {
            news_results.onRefreshComplete();
        }
    }

    @ItemClick(R.id.news_results)
    public void goNewsDetailActivity(NewsResult newsResult) {
        // Only an item with a non-empty action opens the web view, passing that action as the
        // "url" extra together with a fixed title; any other item shows a short toast.
        if (newsResult != null && !TextUtils.isEmpty(newsResult.getAction())) {
            Intent intent = new Intent(getActivity(), WebViewActivity_.class);
            intent.putExtra("url", newsResult.getAction());
            intent.putExtra("title", getString(R.string.interest_sking_news_title));
            getActivity().startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "新闻详情页维护中", Toast.LENGTH_SHORT).show();
        }
    }
}
