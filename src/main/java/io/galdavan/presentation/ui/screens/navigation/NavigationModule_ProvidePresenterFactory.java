/*
 * Adapts NavigationModule's presenter method to a provider. Each get asks the two wrapped
 * providers for a dependency provider and a preferences store, passes them to the module and
 * returns the resulting NavigationView.
 */
package io.galdavan.presentation.ui.screens.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.prefs.PreferencesStore;

import javax.inject.Provider;

public final class NavigationModule_ProvidePresenterFactory implements Factory {
  private final NavigationModule module;

  private final Provider<io.galdavan.di.Provider> providerProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public NavigationModule_ProvidePresenterFactory(
          NavigationModule module, Provider<io.galdavan.di.Provider> providerProvider,
          Provider<PreferencesStore> preferencesStoreProvider) {
    // These checks run only with -ea. Without them, a null argument surfaces later as a
    // NullPointerException inside providePresenter.
    assert module != null;
    this.module = module;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  public NavigationView providePresenter() {
    // A null from the module becomes a NullPointerException carrying this message, instead of
    // being handed to the caller.
    return Preconditions.checkNotNull(
        module.provideNavigationPresenter(providerProvider.get(), preferencesStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationView> create(
      NavigationModule module,
      Provider<io.galdavan.di.Provider> providerProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    return new NavigationModule_ProvidePresenterFactory(module, providerProvider, preferencesStoreProvider);
  }

  @Override
  public Object get() {
    // Delegates to providePresenter, so each get builds a new presenter.
    return providePresenter();
  }
}
