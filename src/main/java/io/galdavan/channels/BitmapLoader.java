package io.galdavan.channels;

import io.b.f_2;
import io.galdavan.epg.XmlTvData;
import io.galdavan.core.source.ChannelLoader;

public interface BitmapLoader {

    /**
     * The result emits the XMLTV data parsed from the loader's stream.
     */
    f_2<XmlTvData> loadBitmap(ChannelLoader loader);

}
