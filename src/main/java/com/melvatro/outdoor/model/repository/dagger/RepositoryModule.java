/*
 * Tells Dagger how to build each repository interface by returning its concrete implementation
 * from the impl package. Every method uses the implementation's no-argument constructor, and the
 * Singleton marker lets the component cache the result, so each method runs at most once per
 * component. DaggerRepositoryComponent reaches these methods through factory classes named after
 * them.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IBannerRepository;
import com.melvatro.outdoor.model.repository.ICityRepository;
import com.melvatro.outdoor.model.repository.IFeedsRepository;
import com.melvatro.outdoor.model.repository.INewsRepository;
import com.melvatro.outdoor.model.repository.IOathAccountRepository;
import com.melvatro.outdoor.model.repository.IOrderCommentRepository;
import com.melvatro.outdoor.model.repository.IOrderRepository;
import com.melvatro.outdoor.model.repository.IProductRepository;
import com.melvatro.outdoor.model.repository.ISearchRepository;
import com.melvatro.outdoor.model.repository.IVersionRepository;
import com.melvatro.outdoor.model.repository.IVideoRepository;
import com.melvatro.outdoor.model.repository.impl.BannerRepository;
import com.melvatro.outdoor.model.repository.impl.CityRepository;
import com.melvatro.outdoor.model.repository.impl.FeedsRepository;
import com.melvatro.outdoor.model.repository.impl.NewsRepository;
import com.melvatro.outdoor.model.repository.impl.OathAccountRepository;
import com.melvatro.outdoor.model.repository.impl.OrderCommentRepository;
import com.melvatro.outdoor.model.repository.impl.OrderRepository;
import com.melvatro.outdoor.model.repository.impl.ProductRepository;
import com.melvatro.outdoor.model.repository.impl.SearchRepository;
import com.melvatro.outdoor.model.repository.impl.VersionRepository;
import com.melvatro.outdoor.model.repository.impl.VideoRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Has no state, so the default instance created by the component builder behaves the same as any
 * other instance passed in.
 */
@Module
public class RepositoryModule {

    /**
     * Methods are package-private, which is enough because the generated factories sit in this
     * same package.
     */
    @Provides
    @Singleton
    IBannerRepository provideBannerRepository() {
        return new BannerRepository();
    }
    @Provides
    @Singleton
    IOrderCommentRepository provideOrderCommentRepository() {
        return new OrderCommentRepository();
    }
    @Provides
    @Singleton
    IOrderRepository provideOrderRepository() {
        return new OrderRepository();
    }
    @Provides
    @Singleton
    IOathAccountRepository provideOathAccountRespository() {
        return new  OathAccountRepository();
    }
    @Provides
    @Singleton
    ICityRepository provideCityRespository() {
        return new  CityRepository();
    }
    /**
     * The factory RepositoryModule_ProvideVideoRespositoryFactory is derived from this method
     * name, so renaming the method also renames the factory that DaggerRepositoryComponent refers
     * to.
     */
    @Provides
    @Singleton
    IVideoRepository provideVideoRespository() {
        return new  VideoRepository();
    }
    @Provides
    @Singleton
    IVersionRepository provideVersionRespository() {
        return new  VersionRepository();
    }

    @Provides
    @Singleton
    IProductRepository provideProductRepository() {
        return new  ProductRepository();
    }
    @Provides
    @Singleton
    ISearchRepository provideSearchRepository() {
        return new  SearchRepository();
    }

    /**
     * Swapping an implementation, for example returning a test double, only requires changing the
     * returned object here, since the component hands out INewsRepository.
     */
    @Provides
    @Singleton
    INewsRepository provideNewsRepository() {
        return new  NewsRepository();
    }

    @Provides
    @Singleton
    IFeedsRepository provideFeedsRepository() {
        return new  FeedsRepository();
    }
}
