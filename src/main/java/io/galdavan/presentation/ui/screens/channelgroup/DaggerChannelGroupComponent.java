/*
 * Wires ChannelGroupModule into a fragment injector. The builder demands a module, initialize
 * chains the module's adapter factory into the members injector, and inject hands each fragment an
 * adapter from that chain. No step caches, so every inject call asks the module for a new adapter.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;
import javax.inject.Provider;

public final class DaggerChannelGroupComponent implements ChannelGroupComponent {
  private Provider<ChannelGroupAdapter> adapterProvider;

  private MembersInjector<ChannelGroupFragment> fragmentInjector;

  private DaggerChannelGroupComponent(ChannelGroupComponentBuilder builder) {
    // Checked only when assertions are enabled.
    assert builder != null;
    initialize(builder);
  }

  public static ChannelGroupComponentBuilder builder() {
    return new ChannelGroupComponentBuilder();
  }

  private void initialize(final ChannelGroupComponentBuilder builder) {

    // The factory has to exist first, because the injector takes it as its provider.
    this.adapterProvider = ChannelGroupModule_ProvideAdapterFactory.create(builder.module);

    this.fragmentInjector = ChannelGroupFragment_MembersInjector.create(adapterProvider);
  }

  @Override
  public void inject(ChannelGroupFragment fragment) {
    fragmentInjector.injectMembers(fragment);
  }

  public static final class ChannelGroupComponentBuilder {
    private ChannelGroupModule module;

    private ChannelGroupComponentBuilder() {}

    public ChannelGroupComponent build() {
      // Calling build without a module fails here rather than at injection time.
      if (module == null) {
        throw new IllegalStateException(
            ChannelGroupModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChannelGroupComponent(this);
    }

    public ChannelGroupComponentBuilder module(ChannelGroupModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
