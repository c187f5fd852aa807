/*
 * Dagger component implementation that hands out one lazily created instance of each use case per
 * component object. builder() or create() produce a component, and the constructor calls
 * initialize. initialize wraps each module factory in a ScopedProvider, and each maker method just
 * calls get() on its provider. The first call to a maker builds the use case through the module;
 * later calls return that same object. Two separate components share no instances.
 */
package com.melvatro.outdoor.model.usecases.dagtest;

import com.melvatro.outdoor.model.usecases.IBannerUseCase;
import com.melvatro.outdoor.model.usecases.ICityUseCase;
import com.melvatro.outdoor.model.usecases.IFeedsUsecase;
import com.melvatro.outdoor.model.usecases.IHotListInteraction;
import com.melvatro.outdoor.model.usecases.INewsUseCase;
import com.melvatro.outdoor.model.usecases.IOathAccountUsecase;
import com.melvatro.outdoor.model.usecases.IOrderCommentUseCase;
import com.melvatro.outdoor.model.usecases.IOrderUseCase;
import com.melvatro.outdoor.model.usecases.IProductUseCase;
import com.melvatro.outdoor.model.usecases.ISearchUseCase;
import com.melvatro.outdoor.model.usecases.IVersionUseCase;
import com.melvatro.outdoor.model.usecases.IVideoUseCase;
import com.melvatro.outdoor.model.usecases.IWeatherInteraction;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerModelInteracter implements ModelInteracter {
  /**
   * Each provider is a ScopedProvider around a module-backed factory. It creates its object on the
   * first get() and caches it, so no use case is built when the component is constructed.
   */
  private Provider<IHotListInteraction> provideHotListInteractionProvider;
  private Provider<IWeatherInteraction> provideWeatherInteractionProvider;
  private Provider<IOrderUseCase> provideOrderUseCaseProvider;
  private Provider<IProductUseCase> provideProductUseCaseProvider;
  private Provider<IBannerUseCase> provideBannerUseCaseProvider;
  private Provider<IOrderCommentUseCase> provideOrderCommentUseCaseProvider;
  private Provider<IOathAccountUsecase> makerOathAccountUsecaseProvider;
  private Provider<ICityUseCase> makerCityUsecaseProvider;
  private Provider<IVideoUseCase> makerVideoUsecaseProvider;
  private Provider<ISearchUseCase> makerSearchUsecaseProvider;
  private Provider<INewsUseCase> makerNewsUsecaseProvider;
  private Provider<IFeedsUsecase> makerFeedsUsecaseProvider;
  private Provider<IVersionUseCase> makerVersionUseCaseProvider;

  private DaggerModelInteracter(Builder builder) {  
    // The private constructor is reached only from Builder.build, which always passes itself, so
    // builder is never null. The assert runs only when JVM assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component with the default ModelInteractorModule; it does the same as
   * builder().build() with no module set.
   */
  public static ModelInteracter create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.provideHotListInteractionProvider = ScopedProvider.create(ModelInteractorModule_ProvideHotListInteractionFactory.create(builder.modelInteractorModule));
    this.provideWeatherInteractionProvider = ScopedProvider.create(ModelInteractorModule_ProvideWeatherInteractionFactory.create(builder.modelInteractorModule));
    this.provideOrderUseCaseProvider = ScopedProvider.create(ModelInteractorModule_ProvideOrderUseCaseFactory.create(builder.modelInteractorModule));
    this.provideProductUseCaseProvider = ScopedProvider.create(ModelInteractorModule_ProvideProductUseCaseFactory.create(builder.modelInteractorModule));
    this.provideBannerUseCaseProvider = ScopedProvider.create(ModelInteractorModule_ProvideBannerUseCaseFactory.create(builder.modelInteractorModule));
    this.provideOrderCommentUseCaseProvider = ScopedProvider.create(ModelInteractorModule_ProvideOrderCommentUseCaseFactory.create(builder.modelInteractorModule));
    this.makerOathAccountUsecaseProvider = ScopedProvider.create(ModelInteractorModule_MakerOathAccountUsecaseFactory.create(builder.modelInteractorModule));
    this.makerCityUsecaseProvider = ScopedProvider.create(ModelInteractorModule_MakerCityUsecaseFactory.create(builder.modelInteractorModule));
    this.makerVideoUsecaseProvider = ScopedProvider.create(ModelInteractorModule_MakerVideoUsecaseFactory.create(builder.modelInteractorModule));
    this.makerSearchUsecaseProvider = ScopedProvider.create(ModelInteractorModule_MakerSearchUsecaseFactory.create(builder.modelInteractorModule));
    this.makerNewsUsecaseProvider = ScopedProvider.create(ModelInteractorModule_MakerNewsUsecaseFactory.create(builder.modelInteractorModule));
    this.makerFeedsUsecaseProvider = ScopedProvider.create(ModelInteractorModule_MakerFeedsUsecaseFactory.create(builder.modelInteractorModule));
    this.makerVersionUseCaseProvider = ScopedProvider.create(ModelInteractorModule_MakerVersionUseCaseFactory.create(builder.modelInteractorModule));
  }

  @Override
  public IHotListInteraction makerHotListInteraction() {  
    // Repeated calls on one component return the same instance; for example, two calls to
    // makerHotListInteraction yield a single HotListInteraction object. ScopedProvider
    // synchronizes the first creation, so concurrent first calls still produce only one instance.
    return provideHotListInteractionProvider.get();
  }

  @Override
  public IWeatherInteraction makerWeatherInteraction() {  
    return provideWeatherInteractionProvider.get();
  }

  @Override
  public IOrderUseCase makerOrderUseCase() {  
    return provideOrderUseCaseProvider.get();
  }

  @Override
  public IProductUseCase makerProductUseCase() {  
    return provideProductUseCaseProvider.get();
  }

  @Override
  public IBannerUseCase makerBannerUseCase() {  
    return provideBannerUseCaseProvider.get();
  }

  @Override
  public IOrderCommentUseCase makerOrderCommentUseCase() {  
    return provideOrderCommentUseCaseProvider.get();
  }

  @Override
  public IOathAccountUsecase makerOathAccountUsecase() {  
    return makerOathAccountUsecaseProvider.get();
  }

  @Override
  public ICityUseCase makerCityUsecase() {  
    return makerCityUsecaseProvider.get();
  }

  @Override
  public IVideoUseCase makerVideoUsecase() {  
    return makerVideoUsecaseProvider.get();
  }

  @Override
  public ISearchUseCase makerSearchUsecase() {  
    return makerSearchUsecaseProvider.get();
  }

  @Override
  public INewsUseCase makerNewsUsecase() {  
    return makerNewsUsecaseProvider.get();
  }

  @Override
  public IFeedsUsecase makerFeedsUsecase() {  
    return makerFeedsUsecaseProvider.get();
  }

  @Override
  public IVersionUseCase makerVersionUseCase() {  
    return makerVersionUseCaseProvider.get();
  }

  /**
   * Holds the single optional module, which is shared by every provider of the component it
   * builds.
   */
  public static final class Builder {
    private ModelInteractorModule modelInteractorModule;
  
    private Builder() {  
    }
  
    public ModelInteracter build() {  
      // Falling back to a new module lets callers skip modelInteractorModule(...). The module
      // shown has no fields, so a fresh instance serves as the default.
      if (modelInteractorModule == null) {
        this.modelInteractorModule = new ModelInteractorModule();
      }
      return new DaggerModelInteracter(this);
    }
  
    public Builder modelInteractorModule(ModelInteractorModule modelInteractorModule) {
      // Null is rejected at once with an NPE naming the parameter. Otherwise build would silently
      // replace the null with a default module.
      if (modelInteractorModule == null) {
        throw new NullPointerException("modelInteractorModule");
      }
      this.modelInteractorModule = modelInteractorModule;
      // Returns this so that calls can be chained before build.
      return this;
    }
  }
}
