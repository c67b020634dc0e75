/*
 * Contract that turns a ChannelLoader's opened stream into an Observable of parsed XmlTvData.
 */
package io.galdavan.channels;

import io.reactivex.Observable;
import io.galdavan.epg.XmlTvData;
import io.galdavan.core.source.ChannelLoader;

public interface BitmapLoader {

    Observable<XmlTvData> loadXmlTv(ChannelLoader loader);

}
