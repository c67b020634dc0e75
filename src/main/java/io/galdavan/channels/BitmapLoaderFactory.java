/*
 * Dagger-style factory that builds a BitmapLoader on demand. It pulls an XmlTvParser from its
 * provider and hands it to ProviderModule.provideBitmapLoader. Construction only stores the two
 * dependencies, and get() repeats the work on each call.
 */
package io.galdavan.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.epg.XmlTvParser;

public final class BitmapLoaderFactory implements Factory<BitmapLoader> {
  private final ProviderModule module;

  private final javax.inject.Provider<XmlTvParser> xmlTvParserProvider;

  public BitmapLoaderFactory(
      ProviderModule module, javax.inject.Provider<XmlTvParser> xmlTvParserProvider) {
    assert module != null;
    this.module = module;
    assert xmlTvParserProvider != null;
    this.xmlTvParserProvider = xmlTvParserProvider;
  }

  @Override
  public BitmapLoader get() {
    // A null from the module becomes a NullPointerException carrying this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.provideBitmapLoader(xmlTvParserProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BitmapLoader> create(
      ProviderModule module, javax.inject.Provider<XmlTvParser> xmlTvParserProvider) {
    return new BitmapLoaderFactory(module, xmlTvParserProvider);
  }
}
