/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IBannerUseCase: create builds the
 * factory, and each get() calls provideBannerUseCase() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IBannerUseCase;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.provideBannerUseCase(), called by the checked-in component.
 */
public final class ModelInteractorModule_ProvideBannerUseCaseFactory implements Factory<IBannerUseCase> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_ProvideBannerUseCaseFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IBannerUseCase get() {
        // No instance is kept here, so whether callers share one use case depends on the module
        // method.
        return module.provideBannerUseCase();
    }

    public static Factory<IBannerUseCase> create(ModelInteractorModule module) {
        return new ModelInteractorModule_ProvideBannerUseCaseFactory(module);
    }
}
