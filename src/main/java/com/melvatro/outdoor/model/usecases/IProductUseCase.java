package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.product.ProductCollection;
import com.melvatro.outdoor.model.beans.product.SnowPack;

import java.util.List;

import rx.Observable;

public interface IProductUseCase extends IUseCase {

    /**
     * Paged by page index and size, plus city, sort order and ticket codes.
     */
    Observable<List<SnowPack>> loadSnowPacks(int cityId, int orderBy, int hasTicket, int pageIndex, int pageSize);

    /**
     * Returns nothing, so recommended products reach callers outside the return value.
     */
    void listRecommendProducts();

    /**
     * 获取用户的收藏
     * 
     * @param userId 用户id
     * @param pageIndex 页码
     * @param pageSize 每页加载数
     */
    Observable<List<ProductCollection>> listProductCollections(String userId, int pageIndex, int pageSize);

    /**
     * 通过id,收藏类型,商品类型取消收藏
     *
     * @param userId
     * @param productId
     * @param operate
     * @return
     */
    Observable<Integer> cancelProductCollection(final String userId, final int productId, final int operate);

}
