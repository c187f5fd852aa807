package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.beans.product.SnowPack;

import java.util.List;

import rx.Observable;

public interface IProductUseCase extends IUseCase {

    /**
     * Paged by offset and count, plus city, product and sort type codes.
     */
    Observable<List<SnowPack>> loadSnowPacks(int cityType, int productType, int offset, int count, int productSortType);

    /**
     * Returns nothing, so recommended products reach callers outside the return value.
     */
    void listRecommendProducts();

    /**
     * 获取用户的收藏
     * 
     * @param userId 用户id
     * @param start 开始位置
     * @param limit 最多加载数
     */
    Observable<List<ProductCollection>> listProductCollections(String userId, int start, int limit);

    /**
     * 通过id,收藏类型,商品类型取消收藏
     *
     * @param id
     * @param productType
     * @param productCategoryType
     * @return
     */
    Observable<Integer> cancelProductCollection(final String id, final int productType, final int productCategoryType);

}
