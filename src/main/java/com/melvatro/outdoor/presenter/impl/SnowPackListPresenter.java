/*
 * Presenter for a snow-pack product list. It fills a section/area menu from city items, builds a
 * fixed "more" menu from a string array, and pages snow packs from the product use case into the
 * view. attachView must run first, because it stores the view and creates both use cases that the
 * load methods use. Both loads subscribe on the io scheduler and deliver on the Android main
 * thread, so every view callback runs on the UI thread. The lifecycle hooks resume, stop and
 * destory do nothing here.
 */
package com.melvatro.outdoor.presenter.impl;

import android.content.Context;

import com.melvatro.outdoor.R;
import com.melvatro.outdoor.common.widget.selectionview.ItemInfo;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.model.exception.ErrorDispose;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.usecases.ICityUseCase;
import com.melvatro.outdoor.model.usecases.IProductUseCase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.ISnowPackListPresenter;
import com.melvatro.outdoor.view.ISnowPackListView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SnowPackListPresenter implements ISnowPackListPresenter {

    private ISnowPackListView snowPackListView;
    private ICityUseCase cityUseCase;
    private IProductUseCase productUseCase;
    private Context mContext;

    @Override
    public void attachView(ISnowPackListView view) {
        this.snowPackListView = view;
        // Each create() call builds a separate DaggerModelInteracter component, so the city and
        // product use cases come from two different component instances.
        this.cityUseCase = DaggerModelInteracter.create().makerCityUsecase();
        this.productUseCase = DaggerModelInteracter.create().makerProductUseCase();
    }

    @Override
    public void loadSectionAreaData() {
        // Both terminal paths end with loadSortAreaData and then hideLoading, so the sort menu is
        // set up and the loading indicator cleared whether the city list loads or fails.
        cityUseCase.loadCityItems().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ItemInfo>>() {
                    @Override
                    public void onCompleted() {
                        snowPackListView.loadSortAreaData();
                        snowPackListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        // On failure the section area receives null rather than a list, after the
                        // error has been handed to ErrorMessageFactory.
                        snowPackListView.loadSectionAreaData(null);
                        snowPackListView.loadSortAreaData();
                        snowPackListView.hideLoading();
                    }

                    @Override
                    public void onNext(List<ItemInfo> items) {
                        // Each emitted list is passed straight to the view; the menu is filled
                        // here, before onCompleted sets up the sort area.
                        snowPackListView.loadSectionAreaData(items);
                    }
                });
    }

    @Override
    public void setMoreMenu(Context context) {
        this.mContext = context;
        List<ItemInfo> itemInfos = new ArrayList<>();
        // Filters are 1-based positions in the array, so for three entries the filters are "1",
        // "2" and "3", and a selected item's filter equals its array index plus one.
        String[] datas = context.getResources().getStringArray(R.array.product_more_items);
        for (int i = 0; i < datas.length; i++) {
            ItemInfo info = new ItemInfo();
            info.setName(datas[i]);
            info.setFilter(String.valueOf(i + 1));
            info.setChangeStyle(false);
            itemInfos.add(info);
        }
        snowPackListView.setMenuView(itemInfos);
    }

    @Override
    public void loadSnowPacks(int cityId, int orderBy, int hasTicket, int pageIndex, int pageSize) {
        // The paging arguments pass through unchanged to the use case. Only onNext touches the
        // list, so on error the view's current list stays as it is and only loading is hidden.
        productUseCase.loadSnowPacks(cityId, orderBy, hasTicket, pageIndex, pageSize).subscribeOn(Schedulers.io())
                .observeOn
                        (AndroidSchedulers
                                .mainThread())
                .subscribe(new Observer<List<SnowPack>>() {
                    @Override
                    public void onCompleted() {
                        snowPackListView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessageFactory.disposeErrorMessage(e, new ErrorDispose());
                        snowPackListView.hideLoading();
                    }

                    @Override
                    public void onNext(List<SnowPack> snowPacks) {
                        snowPackListView.showSnowPacks(snowPacks);
                    }
                });
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destory() {

    }
}
