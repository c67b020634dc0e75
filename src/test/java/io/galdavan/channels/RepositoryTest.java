/*
 * Drives the repository end to end against a local HTTP server and the default Realm: an import
 * fetches the M3U and XMLTV fixtures and stores a playlist, later refreshes replace its sources or
 * only its programmes, and failed fetches end in one error. Progress is checked as the exact list
 * of percents emitted.
 */
package io.galdavan.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.galdavan.TestServer;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    /**
     * Two channels in different groups, each with a tvg-id that the guide's programmes name as
     * their channel.
     */
    private static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"one\" tvg-logo=\"http://127.0.0.1/1.png\" group-title=\"News\",One\n"
            + "http://127.0.0.1/one.m3u8\n"
            + "#EXTINF:-1 tvg-id=\"two\" tvg-logo=\"http://127.0.0.1/2.png\" group-title=\"Sport\",Two\n"
            + "http://127.0.0.1/two.m3u8\n";

    private TestServer server;
    private String base;
    private Repository repository;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        base = server.base;
        server.served.put("/list.m3u", M3U);
        server.served.put("/guide.xml", guide("18", "Old"));
        // Built by hand from the module and parser factories with real parsers, so fetching,
        // parsing and storing are exercised together.
        repository = RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
        // Clearing these tables makes listPlaylists start empty, which importPlaylist relies on
        // when it expects exactly one playlist.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
            realm.delete(Programme.class);
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // Channel "one" gets a programme at 20:00 listed first, then two with the same start at hour:00.
    private static String guide(String hour, String title) {
        // Of the two entries with the same start, the import is expected to keep the later one,
        // titled with again, and Late, though listed first, must sort after it.
        return "<?xml version=\"1.0\"?><tv>"
                + programme("one", "20261212200000", "20261212210000", "Late")
                + programme("one", "20261212" + hour + "0000", "20261212200000", title)
                + programme("one", "20261212" + hour + "0000", "20261212200000", title + " again")
                + programme("two", "20261212180000", "20261212190000", "Match")
                + "</tv>";
    }

    private static String programme(String channel, String start, String stop, String title) {
        return "<programme start=\"" + start + " +0000\" stop=\"" + stop + " +0000\" channel=\"" + channel + "\">"
                + "<title>" + title + "</title><desc>d</desc></programme>";
    }

    /**
     * Reduces the emitted progress to its percents so a whole run compares in one assertion.
     */
    private static List<Integer> percents(TestObserver<Repository.Progress> observer) {
        List<Integer> percents = new ArrayList<>();
        for (Repository.Progress progress : observer.values()) {
            percents.add(progress.percent);
        }
        return percents;
    }

    private static List<String> titles(List<Programme> programmes) {
        List<String> titles = new ArrayList<>();
        for (Programme programme : programmes) {
            titles.add(programme.getTitle());
        }
        return titles;
    }

    private Category importPlaylist() {
        // The Channel carries the sources in the slots the repository reads: playlist URL first,
        // EPG URL third, both file slots null.
        TestObserver<Repository.Progress> observer = repository.observeProgressFiltered("My list",
                new Channel(base + "/list.m3u", null, base + "/guide.xml", null)).test();
        observer.awaitTerminalEvent();
        observer.assertNoErrors().assertComplete();
        assertEquals(Arrays.asList(20, 60, 90, 100), percents(observer));
        assertEquals(1, repository.listPlaylists().size());
        return repository.listPlaylists().get(0);
    }

    @Test
    public void importStoresPlaylistChannelsGroupsAndSortedProgrammes() {
        Category book = importPlaylist();
        assertEquals("My list", book.getDescription());
        assertEquals(base + "/list.m3u", book.getChannel().getName());
        assertEquals(base + "/guide.xml", book.getChannel().getStreamUrl());
        assertEquals(Arrays.asList("News", "Sport"), repository.listPageTitles(book));

        // Each source holds the M3U fields in these slots: display name in description, tvg-id in
        // url, stream URL in country, logo in language, group-title in tvgId; isEnabled is the
        // favourite flag, false after import.
        PlaylistSource one = book.getItems().get(0);
        assertEquals("One", one.getDescription());
        assertEquals("one", one.getUrl());
        assertEquals("http://127.0.0.1/one.m3u8", one.getCountry());
        assertEquals("http://127.0.0.1/1.png", one.getLanguage());
        assertEquals("News", one.getTvgId());
        assertFalse(one.isEnabled());
        assertEquals(Arrays.asList("Old again", "Late"), titles(one.getProgrammes()));
        // Match goes only to the second source, so programmes are not shared between sources.
        assertEquals(Arrays.asList("Match"), titles(book.getItems().get(1).getProgrammes()));
        // getName serves as the key for both lookups, and each returns the very same object.
        assertSame(one, repository.findRecord(one.getName()));
        assertSame(book, repository.getPlaylist(book.getName()));
    }

    @Test
    public void favouritesGroupsRefreshAndDelete() {
        Category book = importPlaylist();
        String id = book.getName();
        PlaylistSource one = book.getItems().get(0);
        PlaylistSource two = book.getItems().get(1);

        // The flag is written through the repository, yet the object read earlier already shows
        // it, so sources are live views of the stored data.
        repository.updateFavorite(one.getName(), true).test().assertComplete();
        assertTrue(one.isEnabled());
        assertEquals(Arrays.asList(one), repository.findFavouriteRecords(id).findAll());
        // queryRecords filters by group-title; a null group returns every source in playlist
        // order.
        assertEquals(Arrays.asList(two), repository.queryRecords(id, "Sport").findAll());
        assertEquals(Arrays.asList(one, two), repository.queryRecords(id, null).findAll());

        // Full refresh: new sources replace the old ones in the same playlist, the favourite is kept.
        TestObserver<Repository.Progress> refresh = repository.observeProgress(id).test();
        refresh.awaitTerminalEvent();
        refresh.assertNoErrors().assertComplete();
        // observeProgress is the full refresh and emits the same four steps as an import.
        assertEquals(Arrays.asList(20, 60, 90, 100), percents(refresh));
        assertEquals(1, repository.listPlaylists().size());
        // The old source object is invalidated, so the sources were deleted and recreated rather
        // than updated in place.
        assertFalse(one.isValid());
        Category refreshed = repository.getPlaylist(id);
        assertEquals(2, refreshed.getItems().size());
        PlaylistSource newOne = refreshed.getItems().get(0);
        // The new record has a new id, so the favourite checked below was carried over to it
        // rather than kept on the old id.
        assertNotEquals(one.getName(), newOne.getName());
        assertEquals(Arrays.asList(newOne), repository.findFavouriteRecords(id).findAll());

        // Guide-only refresh: the same sources get the new programmes.
        server.served.put("/guide.xml", guide("19", "New"));
        TestObserver<Repository.Progress> epg = repository.observeProgressOf(id).test();
        epg.awaitTerminalEvent();
        epg.assertNoErrors().assertComplete();
        // The guide-only refresh skips the 60 step that a full import emits.
        assertEquals(Arrays.asList(20, 90, 100), percents(epg));
        assertEquals(1, repository.listPlaylists().size());
        // This refresh keeps the same source objects and only swaps their programme lists.
        assertSame(newOne, repository.getPlaylist(id).getItems().get(0));
        assertEquals(Arrays.asList("New again", "Late"), titles(newOne.getProgrammes()));
        assertTrue(newOne.isEnabled());
        // Every channel found its programmes, so no data-corrupt message is kept.
        assertEquals("", repository.getStatusMessage());

        // The drawer deletes a playlist by its display name.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(Category.class).equalTo("description", refreshed.getDescription()).findFirst().deleteFromRealm();
        realm.commitTransaction();
        // Deleting the Category directly is enough for the repository to report no playlist.
        assertTrue(repository.listPlaylists().isEmpty());
        assertNull(repository.getPlaylist(id));
        assertFalse(refreshed.isValid());
        // Refreshing a playlist that is gone ends at once.
        repository.observeProgress(id).test().assertNoErrors().assertComplete();
        // Like the line above, this asserts without awaiting, so a refresh of a missing id must
        // complete during subscribe.
        repository.observeProgressOf(id).test().assertNoErrors().assertComplete();
    }

    /**
     * Each failing source (a 404 playlist, a missing file, or a 404 guide after a good playlist)
     * must end in exactly one error, never reach 100, and leave no playlist stored.
     */
    @Test
    public void unreachableSourcesEndInOnError() {
        List<Channel> sources = Arrays.asList(
                new Channel(base + "/missing.m3u", null, null, null),
                new Channel(null, "/no/such/file.m3u", null, null),
                new Channel(base + "/list.m3u", null, base + "/missing.xml", null));
        for (Channel source : sources) {
            TestObserver<Repository.Progress> observer = repository.observeProgressFiltered("Broken", source).test();
            observer.awaitTerminalEvent();
            observer.assertNotComplete();
            assertEquals(1, observer.errorCount());
            assertFalse(percents(observer).contains(100));
        }
        // With the server stopped the connection itself fails, a different path from the 404 cases
        // above.
        server.stop();
        TestObserver<Repository.Progress> observer = repository.observeProgressFiltered("Down",
                new Channel(base + "/list.m3u", null, null, null)).test();
        observer.awaitTerminalEvent();
        assertEquals(1, observer.errorCount());
        // Checked after all four failed imports, so none of them, including the good playlist with
        // a missing guide, left a playlist behind.
        assertTrue(repository.listPlaylists().isEmpty());
    }
}
