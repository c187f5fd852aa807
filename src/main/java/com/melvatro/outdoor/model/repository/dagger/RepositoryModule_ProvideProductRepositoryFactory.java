/*
 * Wraps a RepositoryModule so Dagger can ask it for an IProductRepository: create builds the
 * factory, and each get() calls provideProductRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IProductRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideProductRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideProductRepositoryFactory implements Factory<IProductRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideProductRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IProductRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideProductRepository();
    }

    public static Factory<IProductRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideProductRepositoryFactory(module);
    }
}
