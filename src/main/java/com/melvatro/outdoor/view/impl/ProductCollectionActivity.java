/*
 * Shows product collections in a pull-to-refresh list, loaded page by page through a presenter
 * that calls loadProductCollectionView with each result. The toPage counter is set or raised
 * before every request, and that callback reads it to decide whether to replace the list or append
 * to it. Pressing a row's collection button stores that item and sends a toggle request with an
 * operation code. operationSucView then sets the stored item's flag from that code and redraws.
 */
package com.melvatro.outdoor.view.impl;

import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.PullToRefreshBase;
import com.melvatro.outdoor.common.widget.PullToRefreshListView;
import com.melvatro.outdoor.common.widget.emptyview.UIEmptyView;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.util.values.CommValues;
import com.melvatro.outdoor.presenter.IProductCollectionPresenter;
import com.melvatro.outdoor.presenter.impl.ProductCollectionPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IProductCollectionView;
import com.melvatro.outdoor.view.adapter.ProductCollectionAdapter;

import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_product_collection)
public class ProductCollectionActivity extends BaseActivity<IProductCollectionPresenter> implements
        IProductCollectionView {

    @ViewById(R.id.product_collection_products)
    PullToRefreshListView refreshListView;

    /**
     * Made on the first callback and kept; the adapter holds this same list.
     */
    private LinkedList<ProductCollection> productCollections = null;

    private ProductCollectionAdapter productCollectionAdapter;

    /**
     * The item whose button was pressed last; it is replaced on every press, and operationSucView
     * updates this one.
     */
    private ProductCollection productCollection;

    /**
     * Zero-based page last requested: raised before a pull-up and reset to 0 for a reload.
     */
    private int toPage = 0;

    /**
     * Cleared by an empty page; pull-up then shows the no-more-data footer labels.
     */
    private boolean isMore = true;

    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new ProductCollectionPresenter();
        iPresenter.attachView(this);

        setEmptyListView();
        initRefreshParam();
        setListeners();

        showLoading(null);
        // The first load asks for page 0 at the default page size, behind a loading indicator.
        iPresenter.loadProductCollectionItems(this, toPage, CommValues.DEFAULT_PAGE_SIZE);
    }

    @Override
    protected void setListeners() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads from page 0, which the callback treats as a replace.
                toPage = 0;
                iPresenter.loadProductCollectionItems(ProductCollectionActivity.this, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the labels change here; the next page is still requested.
                if (!isMore) {
                    refreshView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel(getString(R.string.refresh_data_none));
                    refreshView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.refresh_data_none));
                }
                // The page is raised before the request so the callback knows which page it
                // answers.
                toPage++;
                iPresenter.loadProductCollectionItems(ProductCollectionActivity.this, toPage, CommValues.DEFAULT_PAGE_SIZE);
            }
        });
    }

    @Override
    public void loadProductCollectionView(List<ProductCollection> productCollectionList) {
        // Lazy creation keeps one list object that the adapter shares across pages.
        if (productCollections == null) {
            productCollections = new LinkedList<>();
        }
        if (productCollectionList != null && productCollectionList.size() > 0) {
            // toPage == 0 marks a fresh load, so old rows are dropped before the new page is
            // added.
            if (toPage == 0) {
                productCollections.clear();
                // A fresh first page may have more after it: the footer labels are put back.
                isMore = true;
                initRefreshParam();
            }
            productCollections.addAll(productCollectionList);
            if (productCollectionAdapter == null) {
                productCollectionAdapter = new ProductCollectionAdapter(this, productCollections);
                refreshListView.setAdapter(productCollectionAdapter);

                // The button listener is set once, together with the adapter, and serves the rows
                // of every later page too.
                productCollectionAdapter.setCollectionButtonClickListener(new ProductCollectionAdapter.CollectionButtonClickListener() {
                    @Override
                    public void onCollectionButtonClick(ProductCollection productCollectionDynamic) {
                        productCollection = productCollectionDynamic;
                        // The last argument is an operation code: 2 when the item is already
                        // collected, 1 otherwise; operationSucView reads 1 as collected and any
                        // other code as not.
                        if (productCollectionDynamic.isCollection()) {
                            iPresenter.cancelProductCollection(ProductCollectionActivity.this, productCollectionDynamic.getId(), 2);
                        } else {
                            iPresenter.cancelProductCollection(ProductCollectionActivity.this, productCollectionDynamic.getId(), 1);
                        }
                    }
                });

            } else {
                productCollectionAdapter.setItems(productCollections);
                productCollectionAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty or null page ends paging, and toPage steps back one. Example: page 1 is
            // requested and comes back empty, so toPage returns to 0. An empty page 0 also
            // empties the list.
            if (toPage == 0 && productCollectionAdapter != null) {
                productCollections.clear();
                productCollectionAdapter.notifyDataSetChanged();
            }
            isMore = false;
            toPage--;
        }

        // hideLoading will call this method too
        refreshListView.onRefreshComplete();
        // The list is shown whether or not this page had rows; an empty list shows its empty view.
        showView(refreshListView);
    }

    @Override
    public void operationSucView(int operId) {
        // Example: an uncollected item sends code 1, and on success case 1 marks it collected and
        // the row redraws; code 2, or any other code, marks it uncollected.
        switch (operId) {
            case 1:
                productCollection.setCollection(true);
                break;
            default:
                productCollection.setCollection(false);
                break;
        }
        productCollectionAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull gesture along with the loading indicator.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // On error the pull gesture is ended too, so the header or footer does not keep spinning.
        refreshListView.onRefreshComplete();
    }

    private void setEmptyListView() {
        UIEmptyView emptyView = new UIEmptyView(this);
        emptyView.getImageView().setImageResource(R.drawable.ic_logo);
        emptyView.getTextView().setText(getText(R.string.collection_empty));
        refreshListView.getRefreshableView().setEmptyView(emptyView);
    }

    private void initRefreshParam() {
        // Restores both pull directions and the usual footer labels after a no-more-data pull.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pull_up_refresh_label));
        refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.pull_up_refreshing_label));
        refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel(getString(R.string.pull_up_release_label));
    }
}
