package io.galdavan.presentation.ui.screens.channelgroup;

import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;

/**
 * Fills the adapter field of a ChannelGroupFragment from a provider.
 */
public final class ChannelGroupFragment_MembersInjector implements a.a_2<ChannelGroupFragment> {

  private final javax.a.a_2<ChannelGroupAdapter> adapterProvider;

  public ChannelGroupFragment_MembersInjector(javax.a.a_2<ChannelGroupAdapter> adapterProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static a.a_2<ChannelGroupFragment> create(
      javax.a.a_2<ChannelGroupAdapter> adapterProvider) {
    return new ChannelGroupFragment_MembersInjector(adapterProvider);
  }

  @Override
  public void a(ChannelGroupFragment instance) {
    // A null target fails at once rather than later on a null field.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Asks the provider each time, so each injection gets whatever it returns, here a new adapter.
    instance.adapter = adapterProvider.b();
  }
}
