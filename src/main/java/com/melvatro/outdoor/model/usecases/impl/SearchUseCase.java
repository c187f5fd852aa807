/*
 * Runs search queries through a search repository and returns only the result list from each
 * response wrapper, as an Observable. The repository is taken from DaggerRepositoryComponent once,
 * in the constructor, and reused by every query. The two-argument query fills in the shared
 * default page size.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.melvatro.outdoor.model.beans.search.SearchResult;
import com.melvatro.outdoor.model.beans.search.SearchResultWrapper;
import com.melvatro.outdoor.model.repository.ISearchRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.ISearchUseCase;
import com.melvatro.outdoor.model.util.values.CommValues;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SearchUseCase implements ISearchUseCase {

    ISearchRepository searchRepository = null;

    public SearchUseCase (){
        searchRepository = DaggerRepositoryComponent.create().provideSearchRepository();
    }

    @Override
    public Observable<List<SearchResult>> query(String queryParams,int pageIndex,int pageSize) {
        Observable<SearchResultWrapper> searchResultWrapperObservable = searchRepository.query(queryParams,pageIndex, pageSize);
        // Unwraps each SearchResultWrapper so subscribers receive its result list directly.
        return searchResultWrapperObservable.map(new Func1<SearchResultWrapper, List<SearchResult>>() {
            @Override
            public List<SearchResult> call(SearchResultWrapper searchResultWrapper) {
                return searchResultWrapper.getSearchResultList();
            }
        });
    }

    @Override
    public Observable<List<SearchResult>> query(String queryParams,int pageIndex) {
        return query(queryParams,pageIndex,CommValues.DEFAULT_PAGE_SIZE);
    }

}
