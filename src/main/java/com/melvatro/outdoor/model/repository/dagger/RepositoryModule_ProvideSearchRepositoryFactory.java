/*
 * Wraps a RepositoryModule so Dagger can ask it for an ISearchRepository: create builds the
 * factory, and each get() calls provideSearchRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.ISearchRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideSearchRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideSearchRepositoryFactory implements Factory<ISearchRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideSearchRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public ISearchRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideSearchRepository();
    }

    public static Factory<ISearchRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideSearchRepositoryFactory(module);
    }
}
