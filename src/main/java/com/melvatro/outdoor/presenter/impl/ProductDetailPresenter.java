/*
 * Holds the product detail view and an account use case that attachView creates, and exposes that
 * use case through getOathAccountUsecase. loadProductInfo, resume and stop do nothing, and destory
 * unregisters this presenter from the default EventBus.
 */
package com.melvatro.outdoor.presenter.impl;

import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.dagtest.DaggerModelInteracter;
import com.melvatro.outdoor.presenter.IProductDetailPresenter;
import com.melvatro.outdoor.view.IProductDetailView;

import de.greenrobot.event.EventBus;

public class ProductDetailPresenter implements IProductDetailPresenter<IProductDetailView> {
    IProductDetailView productInfoView;
    IOathAccountUsecase oathAccountUsecase;

    /**
     * Returns null until attachView has run.
     */
    public IOathAccountUsecase getOathAccountUsecase() {
        return oathAccountUsecase;
    }


    @Override public void resume() {

    }

    @Override public void stop() {

    }

    @Override public void loadProductInfo(String productId) {

    }

    @Override public void destory() {
        EventBus.getDefault().unregister(this);
    }

    @Override public void attachView(IProductDetailView view) {
        this.productInfoView=view;
        oathAccountUsecase= DaggerModelInteracter.create().makerOathAccountUsecase();
    }
}
