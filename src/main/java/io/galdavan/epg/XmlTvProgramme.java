/*
 * Immutable value for one guide programme: times, channel id, title and description. Only code in
 * this package can create one.
 */
package io.galdavan.epg;

import java.util.Date;

/**
 * One programme entry; the dates are always set, the other fields may be null when absent.
 */
public class XmlTvProgramme {

    private final Date start;
    private final Date stop;
    private final String channel;
    private final String title;
    private final String description;

    /**
     * No argument is checked, so whether the dates are set depends on the callers in this package.
     */
    XmlTvProgramme(Date start, Date stop, String channel, String title, String description) {
        this.start = start;
        this.stop = stop;
        this.channel = channel;
        this.title = title;
        this.description = description;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this programme.
     */
    public Date getStart() {
        return start;
    }

    public Date getStop() {
        return stop;
    }

    public String getChannel() {
        return channel;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
