/*
 * Immutable channel entry read from an XMLTV guide: its id, display name and icon source.
 */
package io.galdavan.epg;

public class XmlTvChannel {

    private final String id;
    private final String displayName;
    private final String icon;

    XmlTvChannel(String id, String displayName, String icon) {
        this.id = id;
        this.displayName = displayName;
        this.icon = icon;
    }

}
