/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IVideoUseCase: create builds the
 * factory, and each get() calls makerVideoUsecase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IVideoUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerVideoUsecase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerVideoUsecaseFactory implements Factory<IVideoUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerVideoUsecaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IVideoUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerVideoUsecase();
    }

    public static Factory<IVideoUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerVideoUsecaseFactory(module);
    }
}
