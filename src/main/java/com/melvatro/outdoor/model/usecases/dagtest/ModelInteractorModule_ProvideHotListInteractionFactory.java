/*
 * Wraps a ModelInteractorModule so Dagger can ask it for an IHotListInteraction: create builds the
 * factory, and each get() calls provideHotListInteraction() again.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IHotListInteraction;

import dagger.internal.Factory;

/**
 * Dagger factory for ModelInteractorModule.provideHotListInteraction(), called by the checked-in component.
 */
public final class ModelInteractorModule_ProvideHotListInteractionFactory implements Factory<IHotListInteraction> {
    private final ModelInteractorModule module;

    private ModelInteractorModule_ProvideHotListInteractionFactory(ModelInteractorModule module) {
        this.module = module;
    }

    @Override
    public IHotListInteraction get() {
        // No instance is kept here, so whether callers share one interaction depends entirely on
        // the module method.
        return module.provideHotListInteraction();
    }

    public static Factory<IHotListInteraction> create(ModelInteractorModule module) {
        return new ModelInteractorModule_ProvideHotListInteractionFactory(module);
    }
}
