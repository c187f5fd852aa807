/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an ISearchUseCase: create builds the
 * factory, and each get() calls makerSearchUsecase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.ISearchUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerSearchUsecase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerSearchUsecaseFactory implements Factory<ISearchUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerSearchUsecaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public ISearchUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerSearchUsecase();
    }

    public static Factory<ISearchUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerSearchUsecaseFactory(module);
    }
}
