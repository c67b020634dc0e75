/*
 * Dagger-style factory producing a Provider. get delegates to provideProvider, which pulls a
 * PreferencesStore from the injected provider and hands it to ProviderModule.createProvider. A
 * null result fails with a message.
 */
package io.galdavan.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.prefs.PreferencesStore;

public final class ProviderFactory implements Factory<Provider> {
  private final ProviderModule module;

  private final javax.inject.Provider<PreferencesStore> preferencesStoreProvider;

  public ProviderFactory(ProviderModule module, javax.inject.Provider<PreferencesStore> preferencesStoreProvider) {
    assert module != null;
    this.module = module;
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public Provider get() {
    return provideProvider();
  }

  public Provider provideProvider() {
    // The store lookup and module call happen on every get, so nothing is cached here.
    return Preconditions.checkNotNull(
        module.createProvider(preferencesStoreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Provider> create(
      ProviderModule module, javax.inject.Provider<PreferencesStore> preferencesStoreProvider) {
    return new ProviderFactory(module, preferencesStoreProvider);
  }
}
