/*
 * XmlTvParser-backed BitmapLoader: opens the loader's stream and maps each emitted InputStream
 * through BitmapDecodeMapper, so parsing happens per emission.
 */
package io.galdavan.channels;

import io.reactivex.Observable;
import io.galdavan.epg.XmlTvData;
import io.galdavan.epg.XmlTvParser;
import io.galdavan.core.source.ChannelLoader;

public class BitmapLoaderImpl implements BitmapLoader {

    private final XmlTvParser decoder;

    /**
     * Package-private, so only code in this package, such as ProviderModule, can construct it.
     */
    BitmapLoaderImpl(XmlTvParser decoder) {
        this.decoder = decoder;
    }

    @Override
    public Observable<XmlTvData> loadXmlTv(ChannelLoader loader) {
        // Parse the loaded stream into XMLTV data
        return loader.openStream().map(BitmapDecodeMapper.create(decoder));
    }
}
