/*
 * Adapts ChannelGroupModule.provideAdapter into a provider, calling the module on every get.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;

public final class ChannelGroupModule_ProvideAdapterFactory implements Factory<ChannelGroupAdapter> {

  private final ChannelGroupModule module;

  public ChannelGroupModule_ProvideAdapterFactory(ChannelGroupModule module) {
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelGroupAdapter get() {
    // A null from provideAdapter is turned into a NullPointerException with this message instead
    // of reaching the injected field.
    return Preconditions.checkNotNull(
        module.provideAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelGroupAdapter> create(ChannelGroupModule module) {
    return new ChannelGroupModule_ProvideAdapterFactory(module);
  }
}
