/*
 * Builds the repository object graph: builder() or create() produce a Builder, build() supplies a
 * default RepositoryModule when none was set, and the private constructor runs initialize() to
 * wire one provider per repository. Each provider wraps the module's factory for that repository
 * in a ScopedProvider, so a repository is constructed on the first get() and the same instance
 * comes back on later calls. The public provide methods only delegate to these providers, so every
 * repository is a singleton per component, and two components built separately hold separate
 * instances.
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

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerRepositoryComponent implements RepositoryComponent {
    /**
     * Fields are assigned only in initialize(), which the constructor runs before the instance is
     * returned, so the provide methods never see them unset.
     */
    private Provider<IBannerRepository> provideBannerRepositoryProvider;
    private Provider<IOrderCommentRepository> provideOrderCommentRepositoryProvider;
    private Provider<IOrderRepository> provideOrderRepositoryProvider;
    private Provider<IOathAccountRepository> provideOathAccountRespositoryProvider;
    private Provider<ICityRepository> provideCityRespositoryProvider;
    private Provider<IVideoRepository> provideVideoRespositoryProvider;
    private Provider<IVersionRepository> provideVersionRespositoryProvider;
    private Provider<IProductRepository> provideProductRepositoryProvider;
    private Provider<ISearchRepository> provideSearchRepositoryProvider;
    private Provider<INewsRepository> provideNewsRepositoryProvider;
    private Provider<IFeedsRepository> provideFeedsRepositoryProvider;

    @Override
    public IFeedsRepository provideFeedsRepository() {
        return provideFeedsRepositoryProvider.get();
    }

    @Override
    public INewsRepository provideNewsRepository() {
        return provideNewsRepositoryProvider.get();
    }

    @Override
    public ISearchRepository provideSearchRepository() {
        return provideSearchRepositoryProvider.get();
    }

    @Override
    public IProductRepository provideProductRepository() {
        return provideProductRepositoryProvider.get();
    }

    /**
     * Private so that instances come only from Builder.build(), which makes sure
     * builder.repositoryModule is non-null before initialize() reads it.
     */
    private DaggerRepositoryComponent(Builder builder) {
        // The assert runs only when assertions are enabled; build() always passes this, so the
        // builder cannot be null on that path.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build() that relies on the default RepositoryModule.
     */
    public static RepositoryComponent create() {

        return builder().build();
    }

    /**
     * Every provider is built from the same module instance, so a module supplied through the
     * Builder controls how all eleven repositories are created.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // ScopedProvider caches the first object the factory returns; without the wrapper each
        // provideBannerRepository() call would get a new BannerRepository from the module.
        this.provideBannerRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideBannerRepositoryFactory.create(
                                builder.repositoryModule));
        this.provideOrderCommentRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideOrderCommentRepositoryFactory.create(
                                builder.repositoryModule));
        this.provideOrderRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideOrderRepositoryFactory.create(
                                builder.repositoryModule));
        this.provideOathAccountRespositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideOathAccountRespositoryFactory.create(
                                builder.repositoryModule));
        this.provideCityRespositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideCityRespositoryFactory.create(
                                builder.repositoryModule));
        this.provideVideoRespositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideVideoRespositoryFactory.create(
                                builder.repositoryModule));
        this.provideVersionRespositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideVersionRespositoryFactory.create(
                                builder.repositoryModule));
        this.provideProductRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideProductRepositoryFactory.create(
                                builder.repositoryModule));
        this.provideSearchRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideSearchRepositoryFactory.create(
                                builder.repositoryModule));
        this.provideNewsRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideNewsRepositoryFactory.create(
                                builder.repositoryModule));
        this.provideFeedsRepositoryProvider =
                ScopedProvider.create(
                        RepositoryModule_ProvideFeedsRepositoryFactory.create(
                                builder.repositoryModule));
    }

    @Override
    public IBannerRepository provideBannerRepository() {
        return provideBannerRepositoryProvider.get();
    }

    @Override
    public IOrderCommentRepository provideOrderCommentRepository() {
        return provideOrderCommentRepositoryProvider.get();
    }

    @Override
    public IOrderRepository provideOrderRepository() {
        return provideOrderRepositoryProvider.get();
    }

    @Override
    public IOathAccountRepository provideOathAccountRespository() {
        return provideOathAccountRespositoryProvider.get();
    }

    @Override
    public ICityRepository provideCityRespository() {
        return provideCityRespositoryProvider.get();
    }

    @Override
    public IVideoRepository provideVideoRepository() {
        // Reads the provider filled from RepositoryModule_ProvideVideoRespositoryFactory, whose
        // name follows the module method provideVideoRespository.
        return provideVideoRespositoryProvider.get();
    }

    @Override
    public IVersionRepository provideVersionRepository() {
        return provideVersionRespositoryProvider.get();
    }

    /**
     * Collects the optional module before construction; a Builder is reachable only through
     * builder() because its constructor is private.
     */
    public static final class Builder {
        private RepositoryModule repositoryModule;

        private Builder() {
        }

        /**
         * Can be called repeatedly; each call yields a new component with its own cached
         * repositories, while all of them share the module object that the first call may have
         * created as the default.
         */
        public RepositoryComponent build() {
            if (repositoryModule == null) {
                this.repositoryModule = new RepositoryModule();
            }
            return new DaggerRepositoryComponent(this);
        }

        /**
         * Rejects null at once with a NullPointerException naming the parameter, so a missing
         * module is caught here instead of inside a factory; returns this for chaining.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            if (repositoryModule == null) {
                throw new NullPointerException("repositoryModule");
            }
            this.repositoryModule = repositoryModule;
            return this;
        }
    }
}
