/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IVersionUseCase: create builds the
 * factory, and each get() calls makerVersionUseCase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IVersionUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerVersionUseCase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerVersionUseCaseFactory implements Factory<IVersionUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerVersionUseCaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IVersionUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerVersionUseCase();
    }

    public static Factory<IVersionUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerVersionUseCaseFactory(module);
    }
}
