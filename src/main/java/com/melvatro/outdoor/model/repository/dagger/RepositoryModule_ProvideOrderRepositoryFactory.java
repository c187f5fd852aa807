/*
 * Wraps a RepositoryModule so Dagger can ask it for an IOrderRepository: create builds the
 * factory, and each get() calls provideOrderRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IOrderRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideOrderRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideOrderRepositoryFactory implements Factory<IOrderRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideOrderRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IOrderRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideOrderRepository();
    }

    public static Factory<IOrderRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideOrderRepositoryFactory(module);
    }
}
