package io.galdavan.channels;

import a.a.b_2;

import io.galdavan.epg.XmlTvParser;

/**
 * Factory that builds a BitmapLoader from the module and one XmlTvParser provider.
 */
public final class BitmapLoaderFactory implements a.a.a_2<BitmapLoader> {
  private final ProviderModule module;

  private final javax.a.a_2<XmlTvParser> bitmapDecoderProvider;

  public BitmapLoaderFactory(
      ProviderModule module, javax.a.a_2<XmlTvParser> bitmapDecoderProvider) {
    assert module != null;
    this.module = module;
    assert bitmapDecoderProvider != null;
    this.bitmapDecoderProvider = bitmapDecoderProvider;
  }

  /**
   * Builds a new BitmapLoader on every call; a null from the module fails with the given message.
   */
  @Override
  public BitmapLoader b() {
    return b_2.a(
        module.provideBitmapLoader(bitmapDecoderProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.a_2<BitmapLoader> create(
      ProviderModule module, javax.a.a_2<XmlTvParser> bitmapDecoderProvider) {
    return new BitmapLoaderFactory(module, bitmapDecoderProvider);
  }
}
