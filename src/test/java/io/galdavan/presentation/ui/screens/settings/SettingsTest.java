/*
 * Checks the settings list, the playlist editor and the privacy policy, reached from
 * NavigationActivity_'s drawer. setUp imports one playlist, described as My list, from a local
 * TestServer and launches the activity, which finishes but keeps its views usable. openSettings
 * clicks the drawer's settings row and returns the SettingsFragment then in content_view; row and
 * titles lay out its RecyclerView to reach item views. Tests pick rows by position, so the order
 * asserted in the first test is what the others depend on.
 */
package io.galdavan.presentation.ui.screens.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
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
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.prefs.PreferencesStoreImpl;
import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;
import io.galdavan.presentation.ui.screens.player.customexo.CodecUtil;
import io.galdavan.presentation.ui.screens.privacypolicy.PrivacyPolicyFragment;
import io.galdavan.presentation.ui.screens.settings.playlist.SettingsPlaylistActivity_;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings, the playlist editor and the privacy policy, opened from the drawer of the launcher
 * activity after the licence stand-in refused it, on a playlist imported from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private TestServer server;
    private String base;
    /**
     * Kept from setUp so tests can read back what the screens stored.
     */
    private Repository repository;
    /**
     * Replaced in the privacy policy test by a second activity built in TV mode.
     */
    private NavigationActivity_ host;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.served.put("/list.m3u", "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://127.0.0.1/one.m3u8\n");
        base = server.base;
        clearStore();
        repository = RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
        // awaitDone waits at most ten seconds, and assertComplete then fails setUp if the import
        // errored or is still running.
        repository.observeProgressFiltered("My list", new Channel(base + "/list.m3u", null, null, null))
                .test().awaitDone(10, TimeUnit.SECONDS).assertComplete();
        // Built without the ON_BOARDING_DONE extra; it is still finishing right after setup, yet
        // its drawer views stay clickable.
        host = Robolectric.buildActivity(NavigationActivity_.class).setup().get();
        assertTrue(host.isFinishing());
    }

    @After
    public void tearDown() {
        server.stop();
        clearStore();
    }

    private static void clearStore() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
            realm.delete(Programme.class);
        });
    }

    /** The drawer's settings row, as the user opens settings. */
    private SettingsFragment openSettings() {
        host.findViewById(R.id.settings_TextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    private static View row(SettingsFragment fragment, int position) {
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // measure(0, 0) passes UNSPECIFIED on both axes, so the list sizes itself to its rows;
        // layout inside 1000 by 3000 then places them, so view holders exist.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> titles(SettingsFragment fragment) {
        List<String> titles = new ArrayList<>();
        // Titles are read from each row's textView, one row per adapter item.
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            titles.add(((TextView) row(fragment, i).findViewById(R.id.textView)).getText().toString());
        }
        return titles;
    }

    @Test
    public void settingsListShowsThePlaylistAndTheSettingRowsWithTheDrawerLockedOnAPhone() {
        DrawerLayout drawer = host.findViewById(R.id.drawerLayout);
        // Row 0 shows the playlist's position and description; on a phone five setting rows follow
        // it.
        assertEquals(Arrays.asList("0: My list", "Force TV layout", "Software video decoding", "Default player",
                "Privacy policy", "Ad settings"), titles(openSettings()));
        // Opening settings locks the drawer closed, and popping the back stack unlocks it, so
        // settings is added to the back stack.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        host.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void forceTvLayoutIsStoredAndAsksToRestartSoftwareRenderIsStoredAndClearsCodecCache() {
        SettingsFragment settings = openSettings();
        // Row 1 stores the force-TV-layout flag at once and shows a restart prompt; the negative
        // button only dismisses the prompt, and the flag stays set.
        row(settings, 1).performClick();
        assertTrue(new PreferencesStoreImpl(host).isForceTvLayout());
        Dialog restart = ShadowDialog.getLatestDialog();
        assertTrue(restart.isShowing());
        assertEquals(host.getString(R.string.ToContinueYouNeedToRestart),
                ((TextView) restart.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) restart).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(restart.isShowing());

        // An entry is put in the codec cache first, so that toggling software decoding can be seen
        // to empty it.
        CodecUtil.cache.put("video/avc", null);
        row(settings, 2).performClick();
        // Each click on row 2 toggles softwareRender between 1 and 0. Each getInt default is the
        // opposite of the expected value, so a missing key would fail the check.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(host).getInt("softwareRender", 0));
        assertTrue(CodecUtil.cache.isEmpty());
        row(settings, 2).performClick();
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(host).getInt("softwareRender", 1));
    }

    @Test
    public void defaultPlayerDialogListsTheAppAndInstalledVideoPlayersAndStoresTheChoice() {
        ComponentName vlc = new ComponentName("org.videolan.vlc", "org.videolan.vlc.StartActivity");
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(vlc).nonLocalizedLabel = "VLC";
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("http");
        try {
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(vlc, filter);

        row(openSettings(), 3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The list holds the app's own entry at position 0, then the registered player. Clicking
        // position 1 stores that player's label as preferedPlayer and dismisses the dialog.
        assertEquals(2, dialog.getListView().getCount());
        assertEquals("Solar Player", dialog.getListView().getItemAtPosition(0));
        assertEquals("VLC", dialog.getListView().getItemAtPosition(1));
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("VLC", PreferenceManager.getDefaultSharedPreferences(host).getString("preferedPlayer", ""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void privacyPolicyOpensTheBrowserOnAPhoneAndThePageOnTv() {
        SettingsFragment phone = openSettings();
        // Registers an activity for https ACTION_VIEW in the default category, so on a phone the
        // policy link resolves to a browser.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(new ComponentName("browser", "browser.Main"));
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(new ComponentName("browser", "browser.Main"), web);
        row(phone, 4).performClick();
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(host.getString(R.string.privacy_policy_url), browser.getDataString());

        // Switching the UI mode to television and building a new activity gives a settings list of
        // five rows, in which row 4 opens the policy inside the app.
        shadowOf((UiModeManager) host.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        host = Robolectric.buildActivity(NavigationActivity_.class).setup().get();
        SettingsFragment tv = openSettings();
        assertEquals(5, tv.adapter.getItemCount());
        row(tv, 4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyPolicyFragment policy = (PrivacyPolicyFragment) host.getSupportFragmentManager().findFragmentById(R.id.content_view);
        WebView page = policy.getView().findViewById(R.id.webView);
        assertEquals(host.getString(R.string.privacy_policy_url), shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads no page, so the client's onPageFinished is called directly;
        // it makes the page visible and hides the progress bar.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, policy.getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void playlistRowOpensTheEditorWhichStoresNameAndEpgUrlInTheSamePlaylist() {
        Category playlist = repository.listPlaylists().get(0);
        // Row 0 starts SettingsPlaylistActivity_ with the playlist's name as the playlistId extra,
        // and that recorded intent is then used to build the editor.
        row(openSettings(), 0).performClick();
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsPlaylistActivity_.class.getName(), editor.getComponent().getClassName());
        assertEquals(playlist.getName(), editor.getStringExtra("playlistId"));

        SettingsPlaylistActivity_ activity = Robolectric.buildActivity(SettingsPlaylistActivity_.class, editor).setup().get();
        assertEquals("My list", text(activity, R.id.playlistName_textView));
        assertEquals(base + "/list.m3u", text(activity, R.id.playlistUrl_textView));
        // Each edit is confirmed, and the looper idled, before the next one starts.
        edit(activity, R.id.playlistNameLayout_view, "Renamed");
        edit(activity, R.id.xmlUrlLayout_view, base + "/guide.xml");

        // Editing updates the same playlist: the count stays 1, and the description becomes
        // Renamed. The channel keeps the list URL as its name and holds the guide URL as its
        // stream URL, and the one item survives.
        assertEquals(1, repository.listPlaylists().size());
        Category stored = repository.getPlaylist(playlist.getName());
        assertEquals("Renamed", stored.getDescription());
        assertEquals(base + "/list.m3u", stored.getChannel().getName());
        assertEquals(base + "/guide.xml", stored.getChannel().getStreamUrl());
        assertEquals(1, stored.getItems().size());
        assertEquals("Renamed", text(activity, R.id.playlistName_textView));
        assertEquals(base + "/guide.xml", text(activity, R.id.xmlUrl_textView));
    }

    private static String text(SettingsPlaylistActivity_ activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row, types into the dialog's text1 field, confirms with the positive button, then
     * idles the looper so the save and the screen refresh finish.
     */
    private static void edit(SettingsPlaylistActivity_ activity, int row, String value) {
        activity.findViewById(row).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(android.R.id.text1)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
