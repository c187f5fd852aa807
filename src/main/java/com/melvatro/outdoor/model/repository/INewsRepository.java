/*
 * query takes a page index and a page size and emits one NewsResultWrapper; T only types the
 * inherited IRepository methods.
 */
package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.news.NewsResultWrapper;

import rx.Observable;

public interface INewsRepository<T> extends IRepository<T> {
    /**
     * 请求新闻报咨分页信息.
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    Observable<NewsResultWrapper> query(int pageIndex, int pageSize);
}
