/*
 * Serves product data in two ways: recommended products arrive through a callback and are
 * broadcast on the default EventBus, while collections and snow-pack lists come back as RxJava
 * Observables from the product repository. The repository is fetched anew from
 * DaggerRepositoryComponent on every call. HotProductEvent subscribers must be registered with
 * EventBus by the time the recommendation result arrives, since the success event is posted only
 * once.
 */
package com.melvatro.outdoor.model.usecases.impl;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.model.exception.ErrorMessageFactory;
import com.melvatro.outdoor.model.repository.IProductRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.IProductUseCase;
import com.melvatro.outdoor.model.usecases.event.HotProductEvent;

import de.greenrobot.event.EventBus;

import java.security.InvalidParameterException;
import java.util.List;

import rx.Observable;

/**
 * 产品相关业务逻辑
 *
 */
public class ProductUseCaseImpl implements IProductUseCase{

    /**
     * Holds the most recent event built by the callback; each result replaces it with a new
     * instance.
     */
    HotProductEvent hotProductEvent = null;

    /**
     * One callback object serves every listRecommendProducts call, so all loads report through the
     * same field.
     */
    private IProductRepository.RecommendProductsCallBack callBack = new IProductRepository.RecommendProductsCallBack() {
        @Override
        public void onRecommendProductsLoaded(List<HomeProduct> homeProducts) {
            hotProductEvent = new HotProductEvent();
            hotProductEvent.setHomeProducts(homeProducts);
            hotProductEvent.setSuccess(true);
            EventBus.getDefault().post(hotProductEvent);
        }

        @Override
        public void onError(VolleyError error) {
            hotProductEvent = new HotProductEvent();
            // On failure the event is handed to ErrorMessageFactory together with the VolleyError;
            // unlike the success path, this method posts nothing itself.
            ErrorMessageFactory.disposeErrorMessage(hotProductEvent, error);
        }
    };

    @Override
    public void listRecommendProducts() {
        IProductRepository iProductRepository = DaggerRepositoryComponent.create().provideProductRepository();
        iProductRepository.listRecommendProducts(callBack);
    }

    @Override
    public Observable<List<ProductCollection>> listProductCollections(String userID, int pageIndex, int pageSize) {
        if (TextUtils.isEmpty(userID))
            throw new InvalidParameterException("userID 为空");
        return DaggerRepositoryComponent.create().provideProductRepository().loadProductCollections(userID, pageIndex, pageSize);
    }

    @Override
    public Observable<Integer> cancelProductCollection(String userID, int productId, int operate) {
        // Only userID and operate are checked; operate equal to 0 is rejected, while productId
        // passes through as given.
        if (TextUtils.isEmpty(userID) || operate ==0)
            throw new InvalidParameterException("userID为空 或 operate值非法");
        return DaggerRepositoryComponent.create().provideProductRepository().cancelProductCollection(userID, productId, operate);
    }

    @Override
    public Observable<List<SnowPack>> loadSnowPacks(int cityId, int orderBy, int hasTicket, int pageIndex, int pageSize) {
        return DaggerRepositoryComponent.create().provideProductRepository().loadSnowPacks(cityId, orderBy, hasTicket, pageIndex, pageSize);
    }
}
