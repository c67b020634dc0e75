package io.galdavan.channels;

import a.a.b_2;

import io.galdavan.playlist.PlaylistParser;

/**
 * Factory that builds a PageLoader from the module and one parser provider.
 */
public final class PageLoaderFactory implements a.a.a_2<PageLoader> {
  private final ProviderModule module;

  private final javax.a.a_2<PlaylistParser> pageDecoderProvider;

  public PageLoaderFactory(
      ProviderModule module, javax.a.a_2<PlaylistParser> pageDecoderProvider) {
    assert module != null;
    this.module = module;
    assert pageDecoderProvider != null;
    this.pageDecoderProvider = pageDecoderProvider;
  }

  /**
   * Builds a new PageLoader on every call; a null from the module fails with the given message.
   */
  @Override
  public PageLoader b() {
    return b_2.a(
        module.providePageLoader(pageDecoderProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.a_2<PageLoader> create(
      ProviderModule module, javax.a.a_2<PlaylistParser> pageDecoderProvider) {
    return new PageLoaderFactory(module, pageDecoderProvider);
  }
}
