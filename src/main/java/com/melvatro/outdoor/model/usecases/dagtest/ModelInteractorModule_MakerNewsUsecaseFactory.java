/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an INewsUseCase: create builds the
 * factory, and each get() calls makerNewsUsecase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.INewsUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerNewsUsecase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerNewsUsecaseFactory implements Factory<INewsUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerNewsUsecaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public INewsUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerNewsUsecase();
    }

    public static Factory<INewsUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerNewsUsecaseFactory(module);
    }
}
