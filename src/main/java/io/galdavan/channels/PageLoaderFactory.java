/*
 * Dagger-style factory for PageLoader: each get() call fetches a PlaylistParser from its provider
 * and passes it to ProviderModule.providePageLoader, so every call yields a newly built loader.
 */
package io.galdavan.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.playlist.PlaylistParser;

public final class PageLoaderFactory implements Factory<PageLoader> {
  private final ProviderModule module;

  private final javax.inject.Provider<PlaylistParser> playlistParserProvider;

  public PageLoaderFactory(
      ProviderModule module, javax.inject.Provider<PlaylistParser> playlistParserProvider) {
    assert module != null;
    this.module = module;
    assert playlistParserProvider != null;
    this.playlistParserProvider = playlistParserProvider;
  }

  @Override
  public PageLoader get() {
    // A null loader from the module is rejected here with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.providePageLoader(playlistParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PageLoader> create(
      ProviderModule module, javax.inject.Provider<PlaylistParser> playlistParserProvider) {
    return new PageLoaderFactory(module, playlistParserProvider);
  }
}
