/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IOathAccountUsecase: create builds the
 * factory, and each get() calls makerOathAccountUsecase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerOathAccountUsecase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerOathAccountUsecaseFactory implements Factory<IOathAccountUsecase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerOathAccountUsecaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IOathAccountUsecase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerOathAccountUsecase();
    }

    public static Factory<IOathAccountUsecase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerOathAccountUsecaseFactory(module);
    }
}
