package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.news.NewsResult;

import java.util.List;

import rx.Observable;

public interface INewsUseCase extends IUseCase {
    /**
     * The overload takes the page size alongside the page index.
     */
    Observable<List<NewsResult>> query(int pageIndex);

    Observable<List<NewsResult>> query(int pageIndex, int pageSize);
}
