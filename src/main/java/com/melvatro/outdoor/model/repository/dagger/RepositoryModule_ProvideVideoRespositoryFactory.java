/*
 * Wraps a RepositoryModule so Dagger can ask it for an IVideoRepository: create builds the
 * factory, and each get() calls provideVideoRespository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IVideoRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideVideoRespository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideVideoRespositoryFactory implements Factory<IVideoRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideVideoRespositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IVideoRepository get() {
        // No instance is kept here, so whether callers share one repository depends on the module
        // method.
        return module.provideVideoRespository();
    }

    public static Factory<IVideoRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideVideoRespositoryFactory(module);
    }
}
