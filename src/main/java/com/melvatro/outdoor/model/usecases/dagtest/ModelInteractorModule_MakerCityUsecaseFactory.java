/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an ICityUseCase: create builds the
 * factory, and each get() calls makerCityUsecase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.ICityUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerCityUsecase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerCityUsecaseFactory implements Factory<ICityUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerCityUsecaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public ICityUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerCityUsecase();
    }

    public static Factory<ICityUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerCityUsecaseFactory(module);
    }
}
