/*
 * Wraps a RepositoryModule so Dagger can ask it for an IOrderCommentRepository: create builds the
 * factory, and each get() calls provideOrderCommentRepository() again.
 */
package com.melvatro.outdoor.model.repository.dagger;

import com.melvatro.outdoor.model.repository.IOrderCommentRepository;

import dagger.internal.Factory;

/**
 * Dagger factory for RepositoryModule.provideOrderCommentRepository(), called by the checked-in component.
 */
public final class RepositoryModule_ProvideOrderCommentRepositoryFactory implements Factory<IOrderCommentRepository> {
    private final RepositoryModule module;

    private RepositoryModule_ProvideOrderCommentRepositoryFactory(RepositoryModule module) {
        this.module = module;
    }

    @Override
    public IOrderCommentRepository get() {
        // No instance is kept here, so whether callers share one repository depends entirely on
        // the module method.
        return module.provideOrderCommentRepository();
    }

    public static Factory<IOrderCommentRepository> create(RepositoryModule module) {
        return new RepositoryModule_ProvideOrderCommentRepositoryFactory(module);
    }
}
