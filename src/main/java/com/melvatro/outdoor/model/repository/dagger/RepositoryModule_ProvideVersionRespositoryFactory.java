/*
 * Wraps a RepositoryModule so Dagger can ask it for an IVersionRepository: create builds the
 * factory, and each get() calls provideVersionRespository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IVersionRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideVersionRespository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideVersionRespositoryFactory implements Factory<IVersionRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideVersionRespositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IVersionRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideVersionRespository();
    }

    public static Factory<IVersionRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideVersionRespositoryFactory(module);
    }
}
