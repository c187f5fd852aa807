/*
 * Product contract typed on Product. Snow packs are paged with a city id, two int filters (orderBy
 * and hasTicket), a page index and a page size. Collected products come back as ProductCollection
 * lists, and cancelling a collection takes an int operate code and emits an Integer.
 */
package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.home.HomeProduct;
import com.melvatro.outdoor.model.beans.product.Product;
import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.beans.product.SnowPack;
import com.melvatro.outdoor.model.repository.callback.BaseCallBack;

import java.util.List;

import rx.Observable;

/**
 * listRecommendProducts uses a callback, while the rest return Observables. userId is a String in
 * loadProductCollections and in cancelProductCollection.
 */
public interface IProductRepository extends IRepository<Product> {
    /**
     * 加载推荐产品
     */
    void listRecommendProducts(RecommendProductsCallBack callBack);

    /**
     * 加载滑雪包产品信息
     */
    Observable<List<SnowPack>> loadSnowPacks(int cityId, int orderBy, int hasTicket, int pageIndex, int pageSize);

    /**
     * 加载收藏的产品列表
     */
    Observable<List<ProductCollection>> loadProductCollections(String userId, int page, int pageSize);

    /**
     * 取消收藏产品
     */
    Observable<Integer> cancelProductCollection(String userId, int productId, int operate);

    /**
     * Delivers HomeProduct items, a different type from the Product that the repository is typed
     * on.
     */
    interface RecommendProductsCallBack extends BaseCallBack {
        /**
         * 推荐产品加载完成之后处理方法。
         *
         * @param recommendProducts
         */
        void onRecommendProductsLoaded(List<HomeProduct> recommendProducts);
    }
}
