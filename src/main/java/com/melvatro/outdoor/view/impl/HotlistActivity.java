/*
 * Shows hot products in a list through HotListAdapter. afterViews only attaches the presenter, and
 * displayHotList puts each delivered list of HotModel into the adapter.
 */
package com.melvatro.outdoor.view.impl;

import android.widget.ListView;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.model.beans.HotModel;
import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.presenter.IHotListPresenter;
import com.melvatro.outdoor.presenter.impl.HotListPresenter;
import com.melvatro.outdoor.view.BaseActivity;
import com.melvatro.outdoor.view.IHotListView;
import com.melvatro.outdoor.view.adapter.HotListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_hot)
public class HotlistActivity extends BaseActivity<IHotListPresenter> implements IHotListView {

    @ViewById(R.id.lv_hotlist)
    ListView lv_hotlist;
    private HotListAdapter hotListAdapter;

    @Override
    @AfterViews
    protected void afterViews() {
        iPresenter = new HotListPresenter();
        iPresenter.attachView(this);


    }

    @Override
    @AfterViews
    protected void setListeners() {

    }

    @Override
    public void displayHotList(List<HotModel> hotModels) {
        // Created on the first call and reused after that.
        if (hotListAdapter == null) {
            hotListAdapter = new HotListAdapter(this);
        }
        // The constructor accepts the list because HotModel is a HomeProduct subtype; the adapter
        // gets its own copy, so later changes to the caller's list do not reach it.
        hotListAdapter.setHomeModelList(new ArrayList<HomeProduct>(hotModels));
        // Runs on every call, so even a reused adapter is attached again.
        lv_hotlist.setAdapter(hotListAdapter);
    }
}
