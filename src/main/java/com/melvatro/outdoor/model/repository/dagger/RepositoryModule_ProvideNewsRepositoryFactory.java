/*
 * Wraps a RepositoryModule so Dagger can ask it for an INewsRepository: create builds the factory,
 * and each get() calls provideNewsRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.INewsRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideNewsRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideNewsRepositoryFactory implements Factory<INewsRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideNewsRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public INewsRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideNewsRepository();
    }

    public static Factory<INewsRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideNewsRepositoryFactory(module);
    }
}
