package io.galdavan.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.epg.XmlTvParser;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.data.store.ChannelRepository;

/**
 * Factory that builds a Repository from the module plus three providers.
 */
public final class RepositoryFactory implements Factory<Repository> {
  private final ProviderModule module;

  private final javax.inject.Provider<ChannelRepository> sessionProvider;

  private final javax.inject.Provider<PlaylistParser> pageDecoderProvider;

  private final javax.inject.Provider<XmlTvParser> bitmapDecoderProvider;

  public RepositoryFactory(
      ProviderModule module,
      javax.inject.Provider<ChannelRepository> sessionProvider,
      javax.inject.Provider<PlaylistParser> pageDecoderProvider,
      javax.inject.Provider<XmlTvParser> bitmapDecoderProvider) {
    // These asserts run only when assertions are enabled, so a null argument otherwise fails later
    // when b() is called.
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert pageDecoderProvider != null;
    this.pageDecoderProvider = pageDecoderProvider;
    assert bitmapDecoderProvider != null;
    this.bitmapDecoderProvider = bitmapDecoderProvider;
  }

  /**
   * Each call asks all three providers again and builds a fresh Repository through the module;
   * nothing is cached here. A null result from the module fails at once with the given message.
   */
  @Override
  public Repository get() {
    return Preconditions.checkNotNull(
        module.provideRepository(
            sessionProvider.get(), pageDecoderProvider.get(), bitmapDecoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that wraps the constructor, with the same argument order.
   */
  public static Factory<Repository> create(
      ProviderModule module,
      javax.inject.Provider<ChannelRepository> sessionProvider,
      javax.inject.Provider<PlaylistParser> pageDecoderProvider,
      javax.inject.Provider<XmlTvParser> bitmapDecoderProvider) {
    return new RepositoryFactory(
        module, sessionProvider, pageDecoderProvider, bitmapDecoderProvider);
  }
}
