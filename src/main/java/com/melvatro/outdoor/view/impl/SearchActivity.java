/*
 * Runs a keyword search. The search button reads the key from the navigation bar, clears any old
 * results and asks the presenter for page 0, and a pull-up at the list's end asks again with the
 * same key. Results arrive in listSearchResults, which closes the loading dialog, ends any pull in
 * progress, and either fills the list or shows a toast when nothing came back. The list and a
 * separate empty view swap visibility; the empty view is shown at start and after each new search
 * until results arrive. Tapping a result opens its detail URL in a web view.
 */
package com.melvatro.outdoor.view.impl;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.actionbar.UISearchNavigationBar;
import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.melvatro.outdoor.presenter.ISearchPresenter;
import com.melvatro.outdoor.presenter.impl.SearchPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.ISearchView;
import com.melvatro.outdoor.view.adapter.SearchResultsAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements ISearchView {

    @ViewById(R.id.activity_search_navigation)
    UISearchNavigationBar searchNavigationBar;

    @ViewById(R.id.search_empty_view)
    RelativeLayout search_empty_view;

    @ViewById(R.id.empty_view_img)
    ImageView empty_view_img;

    @ViewById(R.id.empty_view_txt)
    TextView empty_view_txt;

    @ViewById(R.id.search_results)
    PullToRefreshListView search_results;

    /**
     * A separate field, since this class extends the raw BaseActivity and does not use iPresenter.
     */
    ISearchPresenter searchPresenter;

    private SearchResultsAdapter resultsAdapter;
    /**
     * Set only by submitQuery; a pull-up reuses it for the next request.
     */
    String queryParam = null;

    @Override
    @AfterViews
    protected void afterViews() {
        searchPresenter = new SearchPresenter();
        searchPresenter.attachView(this);

        // Searches start only from this button.
        searchNavigationBar.getSearchButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuery();
            }
        });

        // Starts with the list hidden and the placeholder image and text shown.
        setEmptyListView(search_results);

        // Only pull-from-end is enabled, so the pull-down callback never fires.
        initRefreshParam(search_results);
        setListeners();

    }

    public void submitQuery() {
        queryParam = searchNavigationBar.getSearchKey();
        Log.d("wbk", "开始搜索，关键字为："+queryParam);
        // Old rows are cleared through the adapter's item list before the new search, and the
        // empty view returns until results arrive.
        if(resultsAdapter!=null) {
            resultsAdapter.getItems().clear();
            resultsAdapter.notifyDataSetChanged();
            search_results.setVisibility(View.INVISIBLE);
            search_empty_view.setVisibility(View.VISIBLE);
            Log.d("wbk", "---清空搜索结果数据---");
        }
        // An empty key sends nothing: a toast asks for a destination or sight name, and any pull
        // in progress is ended.
        if (!TextUtils.isEmpty(queryParam)) {
            dialogUtil.showLoadingDialog("搜索中...");
            // A new search asks explicitly for page 0.
            searchPresenter.query(queryParam, 0);
        } else {
            Toast.makeText(this, "请输入目的地或景点名称", Toast.LENGTH_SHORT).show();
            if(search_results!=null && search_results.isRefreshing()) {
                search_results.onRefreshComplete();
            }
        }
    }

    public void query() {
        Log.d("wbk", "开始搜索，关键字为："+queryParam);
        if (!TextUtils.isEmpty(queryParam)) {
            dialogUtil.showLoadingDialog("搜索中...");
            // The one-argument query leaves the page choice to the presenter.
            searchPresenter.query(queryParam);
        } else {
            Toast.makeText(this, "请输入目的地或景点名称", Toast.LENGTH_SHORT).show();
            if(search_results != null && search_results.isRefreshing()) {
                search_results.onRefreshComplete();
            }
        }
    }

    private void setEmptyListView(PullToRefreshListView refreshListView) {
        empty_view_img.setImageResource(R.drawable.logo_rect_default);
        empty_view_txt.setText(getText(R.string.search_none_results_remind_text));
        search_results.setVisibility(View.INVISIBLE);
        search_empty_view.setVisibility(View.VISIBLE);
    }

    private void initRefreshParam(PullToRefreshListView refreshListView) {
        // Pull-up only, with the ordinary footer labels.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.pull_up_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }

    @Override
    protected void setListeners() {
        search_results.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loading more reuses the last submitted key.
                query();
            }
        });
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        search_results.onRefreshComplete();
    }

    @Override
    public void showError(String error) {
        // The loading state is ended before the error is shown, and the pull gesture is ended as
        // well.
        super.hideLoading();
        super.showError(error);
        search_results.onRefreshComplete();
    }

    @Override
    public void listSearchResults(List<SearchResult> results) {
        Log.d("wbk","拿到返回数据后取消家加载中窗口");
        dialogUtil.dismissDialog();
        // The isRefreshing check means only an active pull is ended.
        if(search_results!=null && search_results.isRefreshing()) {
            search_results.onRefreshComplete();
        }
        // With no rows, a list that already shows rows reads this as the end of paging and toasts
        // that there are no more pages; otherwise the search found nothing and a toast asks for
        // another keyword. Either way the list is left as it was.
        if(results == null || results.size() == 0) {
            if(resultsAdapter != null && resultsAdapter.getCount() != 0 ) {
                Toast.makeText(this, "没有更多页了", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "抱歉，没有找到搜索结果，请调整关键词", Toast.LENGTH_SHORT).show();
            }
        } else{
            search_results.setVisibility(View.VISIBLE);
            search_empty_view.setVisibility(View.INVISIBLE);
            // The adapter starts with null items and gets each result set through its
            // notifyDataSetChanged(List) overload.
            if(resultsAdapter == null) {
                resultsAdapter = new SearchResultsAdapter(this, null);
                search_results.setAdapter(resultsAdapter);
            }
            resultsAdapter.notifyDataSetChanged(results);
        }
    }

    @ItemClick(R.id.search_results)
    public void goNewsDetailActivity(SearchResult searchResult) {
        // A null item, or a result with no detail URL, shows a toast instead of opening a page.
        if(searchResult==null || TextUtils.isEmpty(searchResult.getDetailUrl())) {
            Toast.makeText(this, "新闻详情页维护中", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this,WebViewActivity_.class);
            // The detail URL is passed under the "url" extra key.
            intent.putExtra("url",searchResult.getDetailUrl());
            startActivity(intent);
        }
    }
}
