/*
 * Streams an XMLTV document through Android's XmlPullParser into XmlTvData, walking the tv,
 * channel and programme elements with one method per element. Each element method first requires
 * its start tag and returns positioned on its own end tag, so the caller's next() moves on to the
 * sibling. XML and IO errors become empty guide data, while content errors leave as
 * XmlTvParseException through @SneakyThrows. Each parse call builds a new instance with its own
 * parser and date format.
 */
package io.galdavan.epg;

import android.util.Log;
import android.util.Xml;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

class XmlTvPullParser {

    @SneakyThrows
    static XmlTvData parse(InputStream inputStream)  {

        XmlTvData xmlTvData;

        try {
            xmlTvData = new XmlTvPullParser(inputStream).parseRoot();
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();

            Log.i("XMLTVPARSERINSTANCE", "e class " + e.getClass());

            // fall back to empty EPG data when the XML cannot be read
            try {
                // With this fallback, a broken guide makes groupProgrammes see no programmes and
                // set its status message, rather than failing the refresh.
                ArrayList<XmlTvChannel> xmlTvChannels = new ArrayList<>(1);
                ArrayList<XmlTvProgramme> xmlTvProgrammes = new ArrayList<>(1);
                xmlTvData = new XmlTvData(xmlTvChannels, xmlTvProgrammes);
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new XmlTvParseException("Cannot parse EPG on fake attempt");
            }

        }

        return xmlTvData;
    }

    private final XmlPullParser parser;
    private final SimpleDateFormat dateFormat;

    private XmlTvPullParser(InputStream inputStream) throws XmlPullParserException {
        this.parser = Xml.newPullParser();
        // Namespace processing is off, so element names are matched exactly as written, prefix
        // included.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // Reads through a 10 MiB buffer; a null encoding lets the parser detect it from the
        // document.
        parser.setInput(new BufferedInputStream(inputStream, 10 * 1024 * 1024), null);
        // The pattern expects fourteen digits from year to second, a space, then a numeric zone
        // offset such as +0100. Locale.ENGLISH keeps parsing independent of the device locale.
        // SimpleDateFormat is not thread-safe, but each instance is used by a single parse.
        this.dateFormat = new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.ENGLISH);
    }

    private XmlTvData parseRoot()
            throws XmlTvParseException, IOException, XmlPullParserException {
        // nextTag skips the prolog and whitespace to the first start tag, which parseTv then
        // requires to be tv.
        parser.nextTag();
        return parseTv();
    }

    private XmlTvData parseTv()
            throws XmlTvParseException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "tv");
        List<XmlTvChannel> channels = new ArrayList<>();
        List<XmlTvProgramme> programmes = new ArrayList<>();
        // Start tags other than channel and programme are not consumed here; only those two
        // children are parsed fully.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name != null) {
                    if (name.equals("channel")) {
                        channels.add(parseChannel());
                    } else if (name.equals("programme")) {
                        programmes.add(parseProgramme());
                    }
                }

            }
        }
        return new XmlTvData(channels, programmes);
    }

    private XmlTvChannel parseChannel() throws XmlTvParseException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "channel");
        // id is read from the start tag's attributes before next() moves the parser off that tag.
        String id = getAttribute("id");
        String displayName = null;
        String icon = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                // A repeated display-name or icon overwrites the earlier value.
                if (name.equals("display-name")) {
                    displayName = parseDisplayName();
                } else if (name.equals("icon")) {
                    icon = parseIcon();
                } else if (name.equals("display-name") && name.equals("icon")) {
                } else {
                    // Other children are skipped by advancing to the next end tag, which is enough
                    // for elements that hold only text.
                    while (parser.next() != XmlPullParser.END_TAG) {
                    }
                }
            }
        }

        XmlTvChannel xmlTvChannel = new XmlTvChannel(id, displayName, icon);
        parser.require(XmlPullParser.END_TAG, null, "channel");

        return xmlTvChannel;
    }

    private String parseDisplayName() throws XmlTvParseException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "display-name");
        // The element must contain text; an empty display-name fails in requireText.
        parser.next();
        requireText();
        String name = parser.getText();
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "display-name");
        return name;
    }

    private String parseIcon() throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "icon");
        // Expects an empty icon element: src comes from its attributes, and the very next event
        // must be its end tag.
        String src = getAttribute("src");
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "icon");
        return src;
    }

    private String getAttribute(String name) {
        // Linear scan with an exact, case-sensitive name comparison; returns null when the
        // attribute is absent.
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (parser.getAttributeName(i).equals(name)) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    private void requireText() throws XmlTvParseException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.TEXT) {
            throw new XmlTvParseException("Content should be text");
        }
    }

    private XmlTvProgramme parseProgramme()
            throws XmlTvParseException, IOException, XmlPullParserException {
        try {
            parser.require(XmlPullParser.START_TAG, null, "programme");
            // Attributes are read while the parser is still on the programme start tag; once the
            // loop calls next() they are no longer available.
            String startText = getAttribute("start");
            String stopText = getAttribute("stop");
            String channelId = getAttribute("channel");
            String title = null;
            String description = null;
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (name.equals("title")) {
                        title = parseTitle();
                    } else if (name.equals("desc")) {
                        description = parseDesc();
                    } else if (name.equals("title") && name.equals("desc")) {

                    } else {
                        // Unknown children are skipped one level deep: any nested start tag is
                        // consumed up to its end tag inside.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() == XmlPullParser.START_TAG) {
                                while (parser.next() != XmlPullParser.END_TAG) {}

                            }
                        }
                    }
                }
            }
            // Dates are parsed after the children are consumed; a missing start attribute makes
            // parse fail, a missing stop (optional in XMLTV) gives the start, and a bad format is
            // turned into XmlTvParseException.
            Date start = dateFormat.parse(startText);
            Date stop = stopText != null ? dateFormat.parse(stopText) : start;
            XmlTvProgramme xmlTvProgramme = new XmlTvProgramme(start, stop, channelId, title, description);
            parser.require(XmlPullParser.END_TAG, null, "programme");
            return xmlTvProgramme;
        } catch (ParseException e) {
            // Only date ParseExceptions are rewrapped here; XmlTvParseExceptions from title
            // parsing pass through unchanged.
            throw new XmlTvParseException("Bad date format");
        }
    }

    private String parseTitle() throws XmlTvParseException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "title");
        parser.next();
        // title must hold text, so an empty title element throws XmlTvParseException.
        requireText();
        String title = parser.getText();
        parser.next();
        parser.require(XmlPullParser.END_TAG, null, "title");
        return title;
    }


    private String parseDesc() throws XmlTvParseException, IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "desc");
        parser.next();
        String description = null;
        // Unlike title, an empty desc is accepted and yields null.
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            requireText();
            description = parser.getText();
            parser.next();
        }
        parser.require(XmlPullParser.END_TAG, null, "desc");
        return description;
    }

}
