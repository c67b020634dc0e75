/*
 * Produces PlaylistPresenter instances for injection. It resolves a Repository and a Provider from
 * its two providers and passes them to MenuModule.createPresenter. Each get resolves both again
 * and builds a new MenuPresenterImpl.
 */
package io.galdavan.presentation.ui.screens.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.channels.Repository;
import io.galdavan.di.Provider;

public final class MenuModuleProvidePresenterFactory implements
    Factory<PlaylistPresenter> {
  private final MenuModule module;

  private final javax.inject.Provider<Repository> modelProvider;

  private final javax.inject.Provider<Provider> providerProvider;

  public MenuModuleProvidePresenterFactory(
      MenuModule module,
      javax.inject.Provider<Repository> modelProvider,
      javax.inject.Provider<Provider> providerProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public PlaylistPresenter get() {
    // modelProvider is called before providerProvider, following argument order. A null presenter
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.createPresenter(modelProvider.get(), providerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaylistPresenter> create(
      MenuModule module,
      javax.inject.Provider<Repository> modelProvider,
      javax.inject.Provider<Provider> providerProvider) {
    return new MenuModuleProvidePresenterFactory(module, modelProvider, providerProvider);
  }
}
