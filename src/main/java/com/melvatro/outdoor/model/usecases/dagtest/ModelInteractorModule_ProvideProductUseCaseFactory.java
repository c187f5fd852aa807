/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IProductUseCase: create builds the
 * factory, and each get() calls provideProductUseCase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IProductUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.provideProductUseCase(), called by the checked-in component.
 */
public final class ModelInteractorModule_ProvideProductUseCaseFactory implements Factory<IProductUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_ProvideProductUseCaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IProductUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.provideProductUseCase();
    }

    public static Factory<IProductUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_ProvideProductUseCaseFactory(module);
    }
}
