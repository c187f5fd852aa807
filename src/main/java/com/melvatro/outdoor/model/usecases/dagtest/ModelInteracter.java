/*
 * Dagger component interface with one accessor per use-case interface. DaggerModelInteracter
 * implements it, and each accessor is backed by the ModelInteractorModule binding of the same
 * type.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IBannerUseCase;
import com.melvatro.outdoor.model.usecases.ICityUseCase;
import com.melvatro.outdoor.model.usecases.IFeedsUsecase;
import com.melvatro.outdoor.model.usecases.IHotListInteraction;
import com.melvatro.outdoor.model.usecases.INewsUseCase;
import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.IOrderCommentUseCase;
import com.melvatro.outdoor.model.usecases.IOrderUseCase;
import com.melvatro.outdoor.model.usecases.IProductUseCase;
import com.melvatro.outdoor.model.usecases.ISearchUseCase;
import com.melvatro.outdoor.model.usecases.IVersionUseCase;
import com.melvatro.outdoor.model.usecases.IVideoUseCase;
import com.melvatro.outdoor.model.usecases.IWeatherInteraction;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ModelInteractorModule.class)
public interface ModelInteracter {
    /**
     * Accessor names play no part in the wiring: Dagger matches by return type, so each interface
     * may be bound only once in the module.
     */
    IHotListInteraction makerHotListInteraction();

    IWeatherInteraction makerWeatherInteraction();

    IOrderUseCase makerOrderUseCase();

    IProductUseCase makerProductUseCase();

    IBannerUseCase makerBannerUseCase();

    IOrderCommentUseCase makerOrderCommentUseCase();

    IOathAccountUsecase makerOathAccountUsecase();

    ICityUseCase makerCityUsecase();

    IVideoUseCase makerVideoUsecase();

    ISearchUseCase makerSearchUsecase();

    INewsUseCase makerNewsUsecase();

    IFeedsUsecase makerFeedsUsecase();

    IVersionUseCase makerVersionUseCase();
}
