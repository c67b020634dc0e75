/*
 * Hands each parse to the static XmlTvPullParser.parse.
 */
package io.galdavan.epg;

import java.io.InputStream;

class XmlTvParserImpl implements XmlTvParser {

    @Override public XmlTvData parse(InputStream inputStream) {
        return XmlTvPullParser.parse(inputStream);
    }

}
