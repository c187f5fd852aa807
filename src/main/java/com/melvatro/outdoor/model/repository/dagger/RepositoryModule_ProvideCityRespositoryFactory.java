/*
 * Wraps a RepositoryModule so Dagger can ask it for an ICityRepository: create builds the factory,
 * and each get() calls provideCityRespository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.ICityRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideCityRespository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideCityRespositoryFactory implements Factory<ICityRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideCityRespositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public ICityRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideCityRespository();
    }

    public static Factory<ICityRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideCityRespositoryFactory(module);
    }
}
