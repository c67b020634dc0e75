package io.galdavan.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.playlist.PlaylistParser;

/**
 * Factory that builds a PageLoader from the module and one parser provider.
 */
public final class PageLoaderFactory implements Factory<PageLoader> {
  private final ProviderModule module;

  private final javax.inject.Provider<PlaylistParser> pageDecoderProvider;

  public PageLoaderFactory(
      ProviderModule module, javax.inject.Provider<PlaylistParser> pageDecoderProvider) {
    assert module != null;
    this.module = module;
    assert pageDecoderProvider != null;
    this.pageDecoderProvider = pageDecoderProvider;
  }

  /**
   * Builds a new PageLoader on every call; a null from the module fails with the given message.
   */
  @Override
  public PageLoader get() {
    return Preconditions.checkNotNull(
        module.providePageLoader(pageDecoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PageLoader> create(
      ProviderModule module, javax.inject.Provider<PlaylistParser> pageDecoderProvider) {
    return new PageLoaderFactory(module, pageDecoderProvider);
  }
}
