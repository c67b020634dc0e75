/*
 * Dagger-style factory that assembles a Repository from a ChannelRepository, a PlaylistParser and
 * an XmlTvParser. The constructor and the static create method only store the module and three
 * providers. get() asks each provider for its value, in the order store, playlist parser, XMLTV
 * parser, and passes them to ProviderModule.provideRepository. Because get() repeats this on every
 * call, each call builds a new repository.
 */
package io.galdavan.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.epg.XmlTvParser;
import io.galdavan.playlist.PlaylistParser;
import io.galdavan.data.store.ChannelRepository;

public final class RepositoryFactory implements Factory<Repository> {
  private final ProviderModule module;

  private final javax.inject.Provider<ChannelRepository> channelRepositoryProvider;

  private final javax.inject.Provider<PlaylistParser> playlistParserProvider;

  private final javax.inject.Provider<XmlTvParser> xmlTvParserProvider;

  public RepositoryFactory(
      ProviderModule module,
      javax.inject.Provider<ChannelRepository> channelRepositoryProvider,
      javax.inject.Provider<PlaylistParser> playlistParserProvider,
      javax.inject.Provider<XmlTvParser> xmlTvParserProvider) {
    // These asserts run only when assertions are enabled, so a null argument otherwise fails later
    // when get() is called.
    assert module != null;
    this.module = module;
    assert channelRepositoryProvider != null;
    this.channelRepositoryProvider = channelRepositoryProvider;
    assert playlistParserProvider != null;
    this.playlistParserProvider = playlistParserProvider;
    assert xmlTvParserProvider != null;
    this.xmlTvParserProvider = xmlTvParserProvider;
  }

  @Override
  public Repository get() {
    // Rejects a null repository from the module with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideRepository(
            channelRepositoryProvider.get(), playlistParserProvider.get(), xmlTvParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor directly.
   */
  public static Factory<Repository> create(
      ProviderModule module,
      javax.inject.Provider<ChannelRepository> channelRepositoryProvider,
      javax.inject.Provider<PlaylistParser> playlistParserProvider,
      javax.inject.Provider<XmlTvParser> xmlTvParserProvider) {
    return new RepositoryFactory(
        module, channelRepositoryProvider, playlistParserProvider, xmlTvParserProvider);
  }
}
