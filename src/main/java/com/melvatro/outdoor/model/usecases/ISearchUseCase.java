/*
 * Search use-case contract that returns paged keyword results as an Observable, with an overload
 * that also sets the page size.
 */
package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.search.SearchResult;

import java.util.List;

import rx.Observable;

public interface ISearchUseCase extends IUseCase {
    Observable<List<SearchResult>> query(String keyword, int page);

    Observable<List<SearchResult>> query(String keyword, int page, int pageSize);
}
