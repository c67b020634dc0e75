/*
 * Shows the channels screen on a plain activity and drives it as a user would: tabs, the TV group
 * list, favourites, search, playing a channel, guide refreshes and a deep link. setUp starts a
 * local TestServer serving a two-channel playlist, an XMLTV guide built around the current time
 * and a short stream. It then clears Realm and imports the playlist through the Repository, so
 * each test finds it as book. showScreen adds the fragment, optionally marking the guide fresh
 * first so that no refresh starts. Rows are read after a RecyclerView is laid out at a fixed size,
 * and await polls the main looper while server and import threads work.
 */
package io.galdavan.presentation.ui.screens.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.galdavan.TestServer;
import io.galdavan.app.R;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.IdName;
import io.galdavan.database.model.NameLookup;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupFragment;
import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The channels screen as the app builds it (ChannelsFragment_ and its DI), shown after the licence
 * check with a playlist imported from a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsScreenTest {

    private TestServer server;
    /**
     * Paths the server was asked for, shared with the server, so tests can wait for a stream or
     * playlist fetch.
     */
    private List<String> requested;
    /**
     * Server root URL on which entry() and the guide URL are built.
     */
    private String base;
    /**
     * The imported playlist; its name is the playlist id handed to the screen and the key in the
     * freshness preferences.
     */
    private Category book;
    private AppCompatActivity activity;
    private ChannelsFragment screen;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        requested = server.requested;
        base = server.base;
        // "One" in group News, then "Two" in group Sport; the tests expect this order in tabs and
        // rows.
        server.served.put("/list.m3u", "#EXTM3U\n" + entry("one", "News", "One") + entry("two", "Sport", "Two"));
        server.served.put("/guide.xml", guide("Morning news", "Match"));
        // A minimal HLS playlist that ends at once; playing channel one requests it.
        server.served.put("/one.m3u8", "#EXTM3U\n#EXT-X-ENDLIST\n");
        // Emptied first so that get(0) below picks the playlist just imported.
        clearRealm();
        Repository repository = RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
        // awaitTerminalEvent blocks until the import completes or fails but asserts neither, so a
        // failed import shows up later, for example at get(0).
        repository.observeProgressFiltered("My list", new Channel(base + "/list.m3u", null, base + "/guide.xml", null))
                .test().awaitTerminalEvent();
        book = repository.listPlaylists().get(0);
    }

    @After
    public void tearDown() {
        server.stop();
        clearRealm();
    }

    /**
     * Deletes all rows of these five model classes in one transaction; used by setUp, tearDown and
     * the no-playlist test.
     */
    private static void clearRealm() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
            realm.delete(Programme.class);
            realm.delete(NameLookup.class);
            realm.delete(IdName.class);
        });
    }

    private String entry(String id, String group, String name) {
        // Example: entry("two", "Sport", "Two") gives an EXTINF line with tvg-id "two",
        // group-title "Sport" and name "Two", followed by base + "/two.m3u8".
        return "#EXTINF:-1 tvg-id=\"" + id + "\" group-title=\"" + group + "\"," + name + "\n" + base + "/" + id + ".m3u8\n";
    }

    /** Each channel airs its programme from an hour ago to an hour from now; channel one then has
     * "Later", while two's current programme is its last. */
    private static String guide(String oneTitle, String twoTitle) {
        long now = System.currentTimeMillis();
        return "<?xml version=\"1.0\"?><tv>"
                + programme("one", now - 3600000L, now + 3600000L, oneTitle)
                + programme("one", now + 3600000L, now + 7200000L, "Later")
                + programme("two", now - 3600000L, now + 3600000L, twoTitle)
                + "</tv>";
    }

    private static String programme(String channel, long start, long stop, String title) {
        // XMLTV time in UTC with an explicit +0000 offset; for example, epoch 0 formats as
        // "19700101000000 +0000".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "<programme start=\"" + format.format(new Date(start)) + " +0000\" stop=\"" + format.format(new Date(stop))
                + " +0000\" channel=\"" + channel + "\"><title>" + title + "</title><desc>d</desc></programme>";
    }

    /** The guide of the playlist counts as fresh, so showing the screen starts no refresh. */
    private void markGuideFresh() {
        // A one-entry JSON object mapping the playlist name to the current time in milliseconds,
        // as a string.
        String now = "{\"" + book.getName() + "\":\"" + System.currentTimeMillis() + "\"}";
        // commit() writes synchronously, so both keys hold the same value before the fragment is
        // added.
        activity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE).edit()
                .putString("myGoodPlaylistRefreshDB", now).putString("myBadPlaylistRefreshDB", now).commit();
    }

    private void showScreen(boolean freshGuide) {
        // A new activity on each call; it must exist before markGuideFresh, which uses its
        // preferences.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (freshGuide) {
            markGuideFresh();
        }
        screen = ChannelsFragment_.builder().setPlaylistId(book.getName()).build();
        // commitNow attaches the fragment synchronously, so its views can be looked up right
        // after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while work goes on on other threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        idle();
        // At most 200 checks 50 ms apart, about ten seconds of real time, with the looper run
        // between checks so results posted from other threads are delivered; the final assert
        // reports a timeout.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    private List<String> tabs() {
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.add(tabLayout.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The list of the pager's page at the given tab. */
    private RecyclerView page(int tab) {
        // The tag FragmentPagerAdapter gives each page fragment: "android:switcher:" followed by
        // the pager id, a colon and the position.
        Fragment page = screen.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab);
        return laidOut(page.getView().findViewById(R.id.recyclerView));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at 1280 by 800 px so the RecyclerView creates child rows;
        // only rows that fit in that area are counted by rows() and names().
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 800);
        return list;
    }

    /** "channel name | first guide cell" of each row. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.channel_name)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.epg_text1)).getText());
        }
        return rows;
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.channel_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void tabsAndAGroupPageWithTheCurrentProgramme() {
        showScreen(true);
        idle();
        // Two fixed tabs come first, then one per playlist group.
        assertEquals(Arrays.asList("Favourites", "All Channels", "News", "Sport"), tabs());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(3).select();
        idle();
        List<String> sport = rows(page(3));
        assertEquals(1, sport.size());
        // Only the channel prefix and the title at the end are fixed; the text between them in the
        // guide cell is not checked.
        assertTrue(sport.get(0), sport.get(0).startsWith("Two | ") && sport.get(0).endsWith(" Match"));

        // The guide's window starts at the current half hour, on the minute.
        Calendar windowStart = Calendar.getInstance();
        // The start must have a minute that is a multiple of 30, zero seconds and millis, and must
        // not be after now; at 10:47, for example, a start of 10:30:00.000 passes.
        windowStart.setTimeInMillis(screen.timeIndexFormatter.getTimeIndexMillis(-2));
        assertEquals(0, windowStart.get(Calendar.MINUTE) % 30);
        assertEquals(0, windowStart.get(Calendar.SECOND) + windowStart.get(Calendar.MILLISECOND));
        assertTrue(windowStart.getTimeInMillis() <= System.currentTimeMillis());
    }

    /** On a TV the groups are a list, and a chosen group's page replaces the content. */
    @Test
    public void tvGroupListDrivesTheContent() {
        // The TV mode is set before the screen is created, so the fragment builds its TV layout.
        shadowOf((UiModeManager) RuntimeEnvironment.getApplication().getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        showScreen(true);
        idle();
        RecyclerView groups = laidOut(activity.findViewById(R.id.groupsContentView).findViewById(R.id.recyclerView));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            titles.add(((TextView) groups.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        assertEquals(Arrays.asList("Favourites", "All Channels", "News", "Sport"), titles);
        View content = activity.findViewById(R.id.channelsContentView);
        // An exact match: here the first guide cell holds only the programme title.
        assertEquals(Arrays.asList("One | Morning news", "Two | Match"), rows(laidOut(content.findViewById(R.id.recyclerView))));

        // Row 3 is Sport; the click replaces the content with that group's channel alone.
        groups.getChildAt(3).performClick();
        idle();
        assertEquals(Arrays.asList("Two | Match"), rows(laidOut(content.findViewById(R.id.recyclerView))));

        // A page set while the group list has no view is kept for later.
        ChannelGroupFragment groupList = (ChannelGroupFragment) screen.getChildFragmentManager().findFragmentById(R.id.groupsContentView);
        screen.getChildFragmentManager().beginTransaction().detach(groupList).commitNow();
        // There is no assertion: the call passes as long as it does not throw on a fragment whose
        // view is gone.
        groupList.setPage(2);
    }

    @Test
    public void favouriteToggleFillsTheFavouritesTab() {
        showScreen(true);
        idle();
        // Page 1 is All Channels; page 0 is Favourites, which starts empty.
        RecyclerView all = page(1);
        assertEquals(Arrays.asList("One", "Two"), names(all));
        assertTrue(names(page(0)).isEmpty());

        // Row 1 is Two; its favorite button adds it to Favourites and marks itself selected.
        all.getChildAt(1).findViewById(R.id.favorite).performClick();
        idle();
        assertEquals(Arrays.asList("Two"), names(page(0)));
        assertTrue(page(1).getChildAt(1).findViewById(R.id.favorite).isSelected());

        // A long press on the row toggles it back.
        page(1).getChildAt(1).performLongClick();
        idle();
        assertTrue(names(page(0)).isEmpty());
    }

    @Test
    public void searchFromTheGroupSelectorAndTheSearchDialog() {
        showScreen(true);
        idle();
        // The image button opens the inline search field, which filters as text is typed.
        activity.findViewById(R.id.search_ImageButton).performClick();
        ((EditText) activity.findViewById(R.id.search_EditText)).setText("Tw");
        idle();
        // "Tw" matches only "Two".
        assertEquals(Arrays.asList("Two"), names(page(1)));
        // Closing the field brings both channels back.
        activity.findViewById(R.id.close_ImageButton).performClick();
        idle();
        assertEquals(Arrays.asList("One", "Two"), names(page(1)));

        // The second search entry is a dialog whose text1 field and positive button apply the
        // filter; "On" matches only "One".
        activity.findViewById(R.id.search_Button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.text1)).setText("On");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("One"), names(page(1)));
    }

    @Test
    public void clickPlaysTheChannelInThePlayer() throws Exception {
        showScreen(true);
        idle();
        page(1).getChildAt(0).performClick();
        idle();
        // The player shows the channel name and its current programme, joined by ": ".
        assertEquals("One: Morning news", ((TextView) activity.findViewById(R.id.channelName_TextView)).getText().toString());
        // Playing starts a fetch of the stream from the server.
        await(() -> requested.contains("/one.m3u8"));
    }

    @Test
    public void staleGuideAndMenuRefresh() throws Exception {
        // The served guide changes before the screen shows and no freshness is marked, so the
        // screen refreshes the guide; the new titles prove the rows came from this fetch.
        server.served.put("/guide.xml", guide("Evening news", "Final"));
        showScreen(false);
        View progress = activity.findViewById(R.id.programme_ProgressBar);
        // Checked right after showing, before any idle, while the refresh is still running.
        assertEquals(View.VISIBLE, progress.getVisibility());
        await(() -> rows(page(1)).get(0).endsWith(" Evening news"));
        assertTrue(rows(page(1)).get(1).endsWith(" Final"));
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // The options-menu refresh loads the playlist again.
        server.served.put("/list.m3u", "#EXTM3U\n" + entry("one", "News", "One") + entry("two", "Sport", "Two") + entry("three", "News", "Three"));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        await(() -> names(page(1)).equals(Arrays.asList("One", "Two", "Three")));
    }

    /** An unreachable guide and an offline reload both end the loading state, so a later reload runs. */
    @Test
    public void failedRefreshesEndTheLoadingState() throws Exception {
        // With no guide served, the refresh started on showing fails.
        server.served.remove("/guide.xml");
        showScreen(false);
        View progress = activity.findViewById(R.id.programme_ProgressBar);
        View retry = activity.findViewById(R.id.refresh_Button);
        // Even after the failure, the progress bar hides and retry is enabled.
        await(() -> progress.getVisibility() != View.VISIBLE);
        assertTrue(retry.isEnabled());

        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        // With no active network, the reload shows a toast and leaves progress hidden and retry
        // enabled; this is checked without idling.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        assertEquals("The device is offline.", ShadowToast.getTextOfLatestToast());
        assertTrue(progress.getVisibility() != View.VISIBLE && retry.isEnabled());

        shadowOf(network).setActiveNetworkInfo(online);
        // Cleared so the await below sees only a request made by this reload.
        requested.clear();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        await(() -> requested.contains("/list.m3u"));
    }

    /** With no playlist the screen is empty, and a reload ends its loading state at once. */
    @Test
    public void reloadWithoutPlaylistEndsTheLoadingState() {
        clearRealm();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null playlist id, with Realm emptied above.
        screen = ChannelsFragment_.builder().setPlaylistId(null).build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        idle();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        // Checked without idling, so the loading state ended synchronously.
        assertTrue(activity.findViewById(R.id.programme_ProgressBar).getVisibility() != View.VISIBLE);
    }

    /** The CHANNEL_ID deep link (as the TV home screen hands it on) plays the channel in full screen. */
    @Test
    public void deepLinkPlaysTheChannel() throws Exception {
        // One NameLookup maps id 7 to the name of the book's first item, "One";
        // setDeepLinkChannelId(7) is resolved through it.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            IdName idName = new IdName();
            idName.updateId(7);
            idName.updateName(book.getItems().get(0).getName());
            NameLookup lookup = new NameLookup();
            lookup.addEntry(idName);
            realm.copyToRealm(lookup);
        });
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        markGuideFresh();
        screen = ChannelsFragment_.builder().setPlaylistId(book.getName()).setDeepLinkChannelId(7).build();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // Advances the main looper clock by one second, so work scheduled for the link runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The name stands alone here, unlike "One: Morning news" after a click in the list.
        assertEquals("One", ((TextView) activity.findViewById(R.id.channelName_TextView)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> requested.contains("/one.m3u8"));

        // Left before its player plays the link, the screen (like the one it replaced) leaves
        // nothing scheduled.
        screen = ChannelsFragment_.builder().setPlaylistId(book.getName()).setDeepLinkChannelId(7).build();
        // replace removes the first screen, and remove then drops the second at once, before its
        // link is played.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, screen).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(screen).commitNow();
        // Two minutes of looper time run every task due by then, so the assertion expects no
        // pending task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
