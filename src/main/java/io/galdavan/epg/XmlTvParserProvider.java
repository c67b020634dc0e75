/*
 * Creates a new XmlTvParserImpl on each provideParser call.
 */
package io.galdavan.epg;

public class XmlTvParserProvider {

    XmlTvParser provideParser() {
        return new XmlTvParserImpl();
    }

}
