/*
 * Dagger module that binds each use-case interface to one concrete class, built with its
 * no-argument constructor. Every method is @Singleton-scoped, so the component calls each one at
 * most once per component instance and caches the result. No method takes parameters, so the use
 * cases receive no injected dependencies from here.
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
import com.melvatro.outdoor.model.usecases.impl.BannerUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.CityUseCase;
import com.melvatro.outdoor.model.usecases.impl.FeedsUsecase;
import com.melvatro.outdoor.model.usecases.impl.HotListInteraction;
import com.melvatro.outdoor.model.usecases.impl.NewsUseCase;
import com.melvatro.outdoor.model.usecases.impl.OathAccountUsecase;
import com.melvatro.outdoor.model.usecases.impl.OrderCommentUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.OrderUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.ProductUseCaseImpl;
import com.melvatro.outdoor.model.usecases.impl.SearchUseCase;
import com.melvatro.outdoor.model.usecases.impl.VersionUseCase;
import com.melvatro.outdoor.model.usecases.impl.VideoUseCase;
import com.melvatro.outdoor.model.usecases.impl.WeatherInfoInteraction;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ModelInteractorModule {

    /**
     * The provide and maker prefixes have no effect on binding, which goes by return type. They do
     * fix the names of the factory classes that DaggerModelInteracter refers to, so a rename must
     * be matched there.
     */
    @Provides
    @Singleton
    IHotListInteraction provideHotListInteraction() {
        return new HotListInteraction();
    }

    @Provides
    @Singleton
    IWeatherInteraction provideWeatherInteraction() {
        return new WeatherInfoInteraction();
    }

    /**
     * Declaring the interface as the return type is what ties OrderUseCaseImpl to IOrderUseCase;
     * component users never see the concrete class.
     */
    @Provides
    @Singleton
    IOrderUseCase provideOrderUseCase() {
        return new OrderUseCaseImpl();
    }

    @Provides
    @Singleton
    IProductUseCase provideProductUseCase() {
        return new ProductUseCaseImpl();
    }

    @Provides
    @Singleton
    IBannerUseCase provideBannerUseCase() {
        return new BannerUseCaseImpl();
    }

    @Provides
    @Singleton
    IOrderCommentUseCase provideOrderCommentUseCase() {
        return new OrderCommentUseCaseImpl();
    }

    /**
     * This method has the same name as the component accessor makerOathAccountUsecase; that is
     * allowed because binding goes by type, not by name.
     */
    @Provides
    @Singleton
    IOathAccountUsecase makerOathAccountUsecase() {
        return new OathAccountUsecase();
    }

    @Provides
    @Singleton
    ICityUseCase makerCityUsecase() {
        return new CityUseCase();
    }

    @Provides
    @Singleton
    IVideoUseCase makerVideoUsecase() {
        return new VideoUseCase();
    }

    @Provides
    @Singleton
    ISearchUseCase makerSearchUsecase() {
        return new SearchUseCase();
    }

    @Provides
    @Singleton
    INewsUseCase makerNewsUsecase() {
        return new NewsUseCase();
    }

    @Provides
    @Singleton
    IFeedsUsecase makerFeedsUsecase() {
        return new FeedsUsecase();
    }

    @Provides
    @Singleton
    IVersionUseCase makerVersionUseCase() {
        // A second @Provides method returning IVersionUseCase would be a duplicate binding that
        // Dagger rejects, so swapping the implementation means editing this body.
        return new VersionUseCase();
    }
}
