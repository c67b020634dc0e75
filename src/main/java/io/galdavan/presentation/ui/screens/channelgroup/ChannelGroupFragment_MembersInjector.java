/*
 * Sets a ChannelGroupFragment's adapter field from a provider, asking it for a value on every
 * injectMembers call.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;
import javax.inject.Provider;

public final class ChannelGroupFragment_MembersInjector implements MembersInjector<ChannelGroupFragment> {

  private final Provider<ChannelGroupAdapter> adapterProvider;

  public ChannelGroupFragment_MembersInjector(Provider<ChannelGroupAdapter> adapterProvider) {
    // Checked only when Java assertions are enabled.
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ChannelGroupFragment> create(
      Provider<ChannelGroupAdapter> adapterProvider) {
    return new ChannelGroupFragment_MembersInjector(adapterProvider);
  }

  @Override
  public void injectMembers(ChannelGroupFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the protected field directly, which works because this class shares the fragment's
    // package. Whether the adapter is new or shared is up to the provider.
    instance.adapter = adapterProvider.get();
  }
}
