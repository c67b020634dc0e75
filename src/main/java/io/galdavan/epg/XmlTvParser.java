/*
 * Turns a guide input stream into XmlTvData; ChannelManagerImpl calls it for each guide load.
 */
package io.galdavan.epg;

import java.io.InputStream;

public interface XmlTvParser {
    XmlTvData parse(InputStream inputStream);
}
