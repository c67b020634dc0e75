/*
 * Adapts MenuModule.provideAdapter to Dagger's Factory; every get asks the module again, so each
 * call yields a new MenuAdapter.
 */
package io.galdavan.presentation.ui.screens.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.presentation.ui.adapters.MenuAdapter;

public final class MenuModuleProvideAdapterFactory implements Factory<MenuAdapter> {
  private final MenuModule module;

  public MenuModuleProvideAdapterFactory(MenuModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MenuAdapter get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuAdapter> create(MenuModule module) {
    return new MenuModuleProvideAdapterFactory(module);
  }
}
