/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IFeedsUsecase: create builds the
 * factory, and each get() calls makerFeedsUsecase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IFeedsUsecase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.makerFeedsUsecase(), called by the checked-in component.
 */
public final class ModelInteractorModule_MakerFeedsUsecaseFactory implements Factory<IFeedsUsecase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_MakerFeedsUsecaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IFeedsUsecase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.makerFeedsUsecase();
    }

    public static Factory<IFeedsUsecase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_MakerFeedsUsecaseFactory(module);
    }
}
