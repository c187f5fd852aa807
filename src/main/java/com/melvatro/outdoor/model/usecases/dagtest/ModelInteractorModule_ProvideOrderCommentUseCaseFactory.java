/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IOrderCommentUseCase: create builds
 * the factory, and each get() calls provideOrderCommentUseCase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IOrderCommentUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.provideOrderCommentUseCase(), called by the checked-in component.
 */
public final class ModelInteractorModule_ProvideOrderCommentUseCaseFactory implements Factory<IOrderCommentUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_ProvideOrderCommentUseCaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IOrderCommentUseCase get() {
        // No instance is kept here, so whether callers share one use case depends entirely on the
        // module method.
        return module.provideOrderCommentUseCase();
    }

    public static Factory<IOrderCommentUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_ProvideOrderCommentUseCaseFactory(module);
    }
}
