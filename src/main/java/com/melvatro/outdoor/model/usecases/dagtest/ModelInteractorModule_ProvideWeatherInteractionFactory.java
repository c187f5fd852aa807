/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IWeatherInteraction: create builds the
 * factory, and each get() calls provideWeatherInteraction() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IWeatherInteraction;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.provideWeatherInteraction(), called by the checked-in component.
 */
public final class ModelInteractorModule_ProvideWeatherInteractionFactory implements Factory<IWeatherInteraction> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_ProvideWeatherInteractionFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IWeatherInteraction get() {
        // No instance is kept here, so whether callers share one interaction depends entirely on
        // the module method.
        return module.provideWeatherInteraction();
    }

    public static Factory<IWeatherInteraction> create(ModelInteractorModule module) {
        return new ModelInteractorModule_ProvideWeatherInteractionFactory(module);
    }
}
