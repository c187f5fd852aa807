package com.melvatro.outdoor.model.usecases;

import com.melvatro.outdoor.model.beans.news.NewsResult;

import java.util.List;

import rx.Observable;

public interface INewsUseCase extends IUseCase {
    /**
     * The overload takes an id alongside the page number.
     */
    Observable<List<NewsResult>> query(int page);

    Observable<List<NewsResult>> query(int id, int page);
}
