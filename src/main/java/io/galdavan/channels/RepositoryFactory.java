package io.galdavan.channels;

import a.a.b_2;

import io.galdavan.epg.XmlTvParser;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.core.source.ChannelRepository;

/**
 * Factory that builds a Repository from the module plus three providers.
 */
public final class RepositoryFactory implements a.a.a_2<Repository> {
  private final ProviderModule module;

  private final javax.a.a_2<ChannelRepository> sessionProvider;

  private final javax.a.a_2<PlaylistParser> pageDecoderProvider;

  private final javax.a.a_2<XmlTvParser> bitmapDecoderProvider;

  public RepositoryFactory(
      ProviderModule module,
      javax.a.a_2<ChannelRepository> sessionProvider,
      javax.a.a_2<PlaylistParser> pageDecoderProvider,
      javax.a.a_2<XmlTvParser> bitmapDecoderProvider) {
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
  public Repository b() {
    return b_2.a(
        module.provideRepository(
            sessionProvider.b(), pageDecoderProvider.b(), bitmapDecoderProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that wraps the constructor, with the same argument order.
   */
  public static a.a.a_2<Repository> create(
      ProviderModule module,
      javax.a.a_2<ChannelRepository> sessionProvider,
      javax.a.a_2<PlaylistParser> pageDecoderProvider,
      javax.a.a_2<XmlTvParser> bitmapDecoderProvider) {
    return new RepositoryFactory(
        module, sessionProvider, pageDecoderProvider, bitmapDecoderProvider);
  }
}
