package io.galdavan.presentation.ui.screens.channelgroup;

import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;

/**
 * Supplies the module's adapter and rejects a null from provideAdapter.
 */
public final class ChannelGroupModule_ProvideAdapterFactory implements a.a.a_2<ChannelGroupAdapter> {

  private final ChannelGroupModule module;

  public ChannelGroupModule_ProvideAdapterFactory(ChannelGroupModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelGroupAdapter b() {
    // Throws with this message if provideAdapter returns null.
    return a.a.b_2.a(
        module.provideAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.a_2<ChannelGroupAdapter> create(ChannelGroupModule module) {
    return new ChannelGroupModule_ProvideAdapterFactory(module);
  }
}
