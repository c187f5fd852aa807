/*
 * Wraps a RepositoryModule so Dagger can ask it for an IOathAccountRepository: create builds the
 * factory, and each get() calls provideOathAccountRespository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IOathAccountRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideOathAccountRespository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideOathAccountRespositoryFactory implements Factory<IOathAccountRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideOathAccountRespositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IOathAccountRepository get() {
        // No instance is kept here, so whether callers share one repository depends entirely on
        // the module method.
        return module.provideOathAccountRespository();
    }

    public static Factory<IOathAccountRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideOathAccountRespositoryFactory(module);
    }
}
