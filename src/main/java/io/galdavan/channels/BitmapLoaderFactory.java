package io.galdavan.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.epg.XmlTvParser;

/**
 * Factory that builds a BitmapLoader from the module and one XmlTvParser provider.
 */
public final class BitmapLoaderFactory implements Factory<BitmapLoader> {
  private final ProviderModule module;

  private final javax.inject.Provider<XmlTvParser> bitmapDecoderProvider;

  public BitmapLoaderFactory(
      ProviderModule module, javax.inject.Provider<XmlTvParser> bitmapDecoderProvider) {
    assert module != null;
    this.module = module;
    assert bitmapDecoderProvider != null;
    this.bitmapDecoderProvider = bitmapDecoderProvider;
  }

  /**
   * Builds a new BitmapLoader on every call; a null from the module fails with the given message.
   */
  @Override
  public BitmapLoader get() {
    return Preconditions.checkNotNull(
        module.provideBitmapLoader(bitmapDecoderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BitmapLoader> create(
      ProviderModule module, javax.inject.Provider<XmlTvParser> bitmapDecoderProvider) {
    return new BitmapLoaderFactory(module, bitmapDecoderProvider);
  }
}
