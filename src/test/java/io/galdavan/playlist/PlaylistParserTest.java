/*
 * Checks M3U parsing: each URL line closes one entry, blank and #EXTVLCOPT lines start none, and a
 * trailing #EXTINF with no URL is dropped.
 */
package io.galdavan.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

public class PlaylistParserTest {

	@Test
	public void parsesEntriesWithExtinfAttributesAndTitles() {
		String m3u = "#EXTM3U\n\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",First, Live\nhttp://a/1.m3u8\n"
				+ "\n#EXTVLCOPT:x\nhttp://a/2.ts\n#EXTINF:-1,Dropped\n";
		PlaylistParser parser = PlaylistParserFactory.create(new PlaylistParserProvider()).get();

		List<PlaylistEntry> entries = parser.parse(new ByteArrayInputStream(m3u.getBytes())).getEntries();

		assertEquals(2, entries.size());
		// getInfo splits the #EXTINF text at commas: part 0 holds duration and attributes, part 1
		// stops at the next comma, so the title First, Live gives First.
		assertEquals("-1 tvg-id=\"one\" group-title=\"News\"", entries.get(0).getInfo(0));
		assertEquals("First", entries.get(0).getInfo(1));
		assertEquals("http://a/1.m3u8", entries.get(0).getUrl());
		assertNull(entries.get(1).getInfo(1));
		assertEquals("http://a/2.ts", entries.get(1).getUrl());
	}
}
