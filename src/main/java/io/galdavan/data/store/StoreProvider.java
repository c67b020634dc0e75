/*
 * Provider that yields a ChannelRepository from StoreModule. Because the module builds a fresh
 * ChannelRepositoryImpl each time, every get() returns a new repository.
 */
package io.galdavan.data.store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreProvider implements Factory<ChannelRepository> {
  private final StoreModule module;

  public StoreProvider(StoreModule module) {
    // This check runs only when Java assertions are enabled; otherwise a null module fails later,
    // in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ChannelRepository get() {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideChannelRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelRepository> create(StoreModule module) {
    return new StoreProvider(module);
  }
}
