/*
 * Queries paged news through the repository provided in the constructor and unwraps each
 * NewsResultWrapper into its list of NewsResult items. The one-argument query fills in
 * CommValues.DEFAULT_PAGE_SIZE, so both overloads share one path.
 */
package com.melvatro.outdoor.model.usecases.impl;

import com.melvatro.outdoor.model.beans.news.NewsResult;
import com.melvatro.outdoor.model.beans.news.NewsResultWrapper;
import com.melvatro.outdoor.model.repository.INewsRepository;
import com.melvatro.outdoor.model.repository.dagger.DaggerRepositoryComponent;
import com.melvatro.outdoor.model.usecases.INewsUseCase;
import com.melvatro.outdoor.model.util.values.CommValues;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 资讯接口用例
 */
public class NewsUseCase implements INewsUseCase{

    INewsRepository newsRepository = null;


    public NewsUseCase(){
        newsRepository = DaggerRepositoryComponent.create().provideNewsRepository();
    }

    @Override
    public Observable<List<NewsResult>> query(int pageIndex, int pageSize) {
        Observable<NewsResultWrapper> newsResultWrapperObservable = newsRepository.query(pageIndex, pageSize);
        return  newsResultWrapperObservable
                .map(new Func1<NewsResultWrapper,List<NewsResult>>() {
                    @Override
                    public List<NewsResult> call(NewsResultWrapper newsResultWrapper) {
                        // A wrapper whose list is null yields null, not an empty list. A null
                        // wrapper would throw inside map and reach subscribers as onError.
                        return newsResultWrapper.getNewsResultList();
                    }
                });
    }

    @Override
    public Observable<List<NewsResult>> query(int pageIndex) {
        return query(pageIndex,CommValues.DEFAULT_PAGE_SIZE);
    }
}
