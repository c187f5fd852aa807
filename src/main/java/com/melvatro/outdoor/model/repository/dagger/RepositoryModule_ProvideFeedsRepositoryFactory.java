/*
 * Wraps a RepositoryModule so Dagger can ask it for an IFeedsRepository: create builds the
 * factory, and each get() calls provideFeedsRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IFeedsRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideFeedsRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideFeedsRepositoryFactory implements Factory<IFeedsRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideFeedsRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IFeedsRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideFeedsRepository();
    }

    public static Factory<IFeedsRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideFeedsRepositoryFactory(module);
    }
}
