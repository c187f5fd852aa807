/*
 * query sends the search key with a page index and a page size and emits one SearchResultWrapper;
 * T only types the inherited methods.
 */
package com.melvatro.outdoor.model.repository;

import com.melvatro.outdoor.model.beans.search.SearchResultWrapper;

import rx.Observable;

public interface ISearchRepository<T> extends IRepository<T> {
    /**
     * 请求搜索分页信息.
     *
     * @param pageSize
     * @return
     */
    Observable<SearchResultWrapper> query(String key, int pageIndex, int pageSize);
}
