/*
 * Its only load call is void, so results cannot come back as a return value.
 */
package com.melvatro.outdoor.model.repository;

public interface IHotListRepository<T> extends IRepository<T> {
    /**
     * 加载热门品牌、服务、活动
     */
    void getHotListInfo();
}
