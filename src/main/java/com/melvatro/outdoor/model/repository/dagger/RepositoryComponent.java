/*
 * Declares the repository accessors that the generated DaggerRepositoryComponent implements, one
 * method per repository interface, backed by the bindings in RepositoryModule.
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

import dagger.Component;

import javax.inject.Singleton;

/**
 * The Singleton scope must match the Singleton bindings in RepositoryModule for Dagger to accept
 * them; it makes each accessor return one cached instance per component.
 */
@Singleton
@Component(modules = RepositoryModule.class)
public interface RepositoryComponent {
    IBannerRepository provideBannerRepository();

    IOrderCommentRepository provideOrderCommentRepository();

    IOrderRepository provideOrderRepository();

    /**
     * The method names here must agree with what DaggerRepositoryComponent overrides, including
     * the Respository spelling.
     */
    IOathAccountRepository provideOathAccountRespository();

    ICityRepository provideCityRespository();

    IVideoRepository provideVideoRepository();

    IVersionRepository provideVersionRepository();

    IProductRepository provideProductRepository();

    ISearchRepository provideSearchRepository();

    INewsRepository provideNewsRepository();

    IFeedsRepository provideFeedsRepository();

}
