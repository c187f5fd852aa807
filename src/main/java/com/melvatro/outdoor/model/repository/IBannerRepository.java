/*
 * Carousel contract: listBannerItems emits a CarouselInfo list through an Rx Observable, while
 * BannerItemsCallBack offers a callback that receives the same list type.
 */
package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.position.banner.Banner;
import com.melvatro.outdoor.model.beans.position.banner.CarouselInfo;
import com.melvatro.outdoor.model.repository.callback.BaseCallBack;

import java.util.List;

import rx.Observable;

public interface IBannerRepository extends IRepository<Banner> {
    /**
     * 加载首页轮播图片
     */
    Observable<List<CarouselInfo>> listBannerItems();

    interface BannerItemsCallBack extends BaseCallBack {
        /**
         * 轮播图加载完成之后处理方法。
         *
         * @param bannerItems
         */
        void onBannerItemsLoaded(List<CarouselInfo> bannerItems);
    }
}
