/*
 * Dagger-style factory for XmlTvParser: each get calls XmlTvParserProvider.provideParser, which
 * returns a new parser every time, and a null result is rejected with a message.
 */
package io.galdavan.epg;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParserFactory implements Factory<XmlTvParser> {
  private final XmlTvParserProvider module;

  public ParserFactory(XmlTvParserProvider module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public XmlTvParser get() {
    return createParser();
  }

  public XmlTvParser createParser() {
    return Preconditions.checkNotNull(
        this.module.provideParser(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<XmlTvParser> create(XmlTvParserProvider module) {
    return new ParserFactory(module);
  }
}
