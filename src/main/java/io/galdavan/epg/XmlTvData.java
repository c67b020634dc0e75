/*
 * Result of one guide parse, holding the channel list and the programme list; only the programmes
 * are exposed to callers.
 */
package io.galdavan.epg;

import java.util.List;

public class XmlTvData {

    private final List<XmlTvChannel> channels;
    private final List<XmlTvProgramme> programmes;

    XmlTvData(List<XmlTvChannel> channels, List<XmlTvProgramme> programmes) {
        this.channels = channels;
        this.programmes = programmes;
    }

    public List<XmlTvProgramme> getProgrammes() {
        return programmes;
    }

}
