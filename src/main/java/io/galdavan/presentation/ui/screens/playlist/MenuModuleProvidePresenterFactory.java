package io.galdavan.presentation.ui.screens.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.channels.Repository;
import io.galdavan.di.Provider;

/**
 * Builds a PlaylistPresenter from the module, fetching both dependencies from their providers on
 * each get().
 */
public final class MenuModuleProvidePresenterFactory implements
    Factory<PlaylistPresenter> {
  private final MenuModule module;

  private final javax.inject.Provider<Repository> modelProvider;

  private final javax.inject.Provider<Provider> repositoryProvider;

  public MenuModuleProvidePresenterFactory(
      MenuModule module,
      javax.inject.Provider<Repository> modelProvider,
      javax.inject.Provider<Provider> repositoryProvider) {
    assert module != null;
    this.module = module;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlaylistPresenter get() {
    // Both providers are asked before the module is called. A null result throws here.
    return Preconditions.checkNotNull(
        module.createPresenter(modelProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PlaylistPresenter> create(
      MenuModule module,
      javax.inject.Provider<Repository> modelProvider,
      javax.inject.Provider<Provider> repositoryProvider) {
    return new MenuModuleProvidePresenterFactory(module, modelProvider, repositoryProvider);
  }
}
