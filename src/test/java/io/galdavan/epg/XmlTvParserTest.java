/*
 * Checks the XMLTV parser: programmes keep their channel, title, description, start and stop,
 * malformed XML gives empty data rather than an exception, and an unreadable date does throw.
 */
package io.galdavan.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XmlTvParserTest {

    private final XmlTvParser parser = ParserFactory.create(new XmlTvParserProvider()).get();

    private XmlTvData parse(String xml) {
        // getBytes uses the platform charset; the fixtures are plain ASCII, so the choice does not
        // change the result.
        return parser.parse(new ByteArrayInputStream(xml.getBytes()));
    }

    @Test
    public void readsChannelsAndProgrammes() {
        XmlTvData data = parse("<?xml version=\"1.0\"?><tv>"
                + "<channel id=\"one\"><display-name>One</display-name><icon src=\"http://i/1.png\"/></channel>"
                + "<programme start=\"20261212180000 +0000\" stop=\"20261212190000 +0000\" channel=\"one\">"
                + "<title>News</title><desc>Daily</desc></programme>"
                + "<programme start=\"20261212190000 +0000\" channel=\"one\"><title>Late</title></programme></tv>");

        List<XmlTvProgramme> programmes = data.getProgrammes();
        // Only the two programmes are checked; the channel element adds no programme.
        assertEquals(2, programmes.size());
        XmlTvProgramme programme = programmes.get(0);
        assertEquals("one", programme.getChannel());
        assertEquals("News", programme.getTitle());
        assertEquals("Daily", programme.getDescription());
        // The start string with its +0000 offset, as epoch milliseconds; the stop lies one hour,
        // 3,600,000 ms, later.
        assertEquals(1797098400000L, programme.getStart().getTime());
        assertEquals(3600000L, programme.getStop().getTime() - programme.getStart().getTime());
        // XMLTV's stop is optional; without it the programme ends where it starts.
        assertEquals(programmes.get(1).getStart(), programmes.get(1).getStop());
    }

    @Test
    public void brokenXmlFallsBackToEmptyData() {
        // The document breaks off inside a tag, yet no exception escapes.
        assertTrue(parse("<tv><programme").getProgrammes().isEmpty());
    }

    @Test(expected = XmlTvParseException.class)
    public void badDateFails() {
        // A malformed date is not swallowed like malformed XML: it surfaces as
        // XmlTvParseException.
        parse("<tv><programme start=\"yesterday\" stop=\"today\" channel=\"one\"></programme></tv>");
    }
}
