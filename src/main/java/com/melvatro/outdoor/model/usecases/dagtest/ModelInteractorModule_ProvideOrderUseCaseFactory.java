/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IOrderUseCase: create builds the
 * factory, and each get() calls provideOrderUseCase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IOrderUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.provideOrderUseCase(), called by the checked-in component.
 */
public final class ModelInteractorModule_ProvideOrderUseCaseFactory implements Factory<IOrderUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_ProvideOrderUseCaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IOrderUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.provideOrderUseCase();
    }

    public static Factory<IOrderUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_ProvideOrderUseCaseFactory(module);
    }
}
