/*
 * Wraps a RepositoryModule so Dagger can ask it for an IBannerRepository: create builds the
 * factory, and each get() calls provideBannerRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IBannerRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideBannerRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideBannerRepositoryFactory implements Factory<IBannerRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideBannerRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IBannerRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideBannerRepository();
    }

    public static Factory<IBannerRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideBannerRepositoryFactory(module);
    }
}
