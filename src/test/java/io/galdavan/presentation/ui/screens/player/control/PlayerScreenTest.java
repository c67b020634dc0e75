/*
 * Drives the player fragment inside the channels screen against a local TestServer. setUp imports
 * a two-channel playlist into Realm through the Repository, marks it fresh in shared preferences,
 * attaches the screen to a bare AppCompatActivity and takes its child PlayerFragment. Each test
 * calls play to hand a PlaylistSource to the screen. It then uses awaitPlayback or explicit looper
 * idling to let the player's state settle, before checking layout visibility, the play state and
 * the paths the server recorded. tearDown stops the server and deletes categories and sources;
 * setUp clears them again, with programmes, before importing.
 */
package io.galdavan.presentation.ui.screens.player.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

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
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment_;
import io.galdavan.presentation.ui.utils.MyService;
import io.realm.Realm;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The player inside the channels screen, as the app builds both, shown after the licence check with a
 * playlist imported from a server on 127.0.0.1; channels are played the way the screen plays them.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private TestServer server;
    /**
     * Same list object as server.requested, so it grows as the server is hit, and clear() here
     * empties the server's own record.
     */
    private List<String> requested;
    /**
     * Server root URL, prefixed to each served path.
     */
    private String base;
    /**
     * The imported playlist as read back from the Repository; its name is the playlist id handed
     * to the screen, and its items are the channels play searches.
     */
    private Category book;
    private AppCompatActivity activity;
    private ChannelsFragment screen;
    private PlayerFragment player;

    @Before
    public void setUp() throws Exception {
        // A port is opened and closed again before use; the Dead channel's URL points at it, so
        // its stream fails to connect while One is served normally.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        server = new TestServer();
        requested = server.requested;
        base = server.base;
        // Two entries in the News group: One on the test server, whose stream body is a bare HLS
        // header, and Dead on the freed port.
        String playlist = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",One\n" + base + "/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"News\",Dead\nhttp://127.0.0.1:" + closedPort + "/dead.m3u8\n";
        server.served.put("/list.m3u", playlist);
        server.served.put("/one.m3u8", "#EXTM3U\n");
        // Clearing first leaves this import as the only playlist, which is what
        // listPlaylists().get(0) relies on.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
            realm.delete(Programme.class);
        });
        Repository repository = RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
        // The first argument is the playlist's description; test().awaitTerminalEvent() blocks
        // until the import stream ends, so the playlist is stored before the screen is built.
        repository.observeProgressFiltered("Local", new Channel(base + "/list.m3u", null, null, null))
                .test().awaitTerminalEvent();
        book = repository.listPlaylists().get(0);

        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The playlist counts as fresh, so the screen starts no refresh of its own.
        String now = "{\"" + book.getName() + "\":\"" + System.currentTimeMillis() + "\"}";
        // Both keys hold a JSON object mapping the playlist name to the current time in
        // milliseconds; commit() writes synchronously, before the fragment is created and reads
        // them.
        activity.getSharedPreferences("MyVariables", Context.MODE_PRIVATE).edit()
                .putString("myGoodPlaylistRefreshDB", now).putString("myBadPlaylistRefreshDB", now).commit();
        screen = ChannelsFragment_.builder().setPlaylistId(book.getName()).build();
        // commitNow() attaches the screen synchronously, and idling the main looper then runs its
        // posted work, so the child PlayerFragment exists when it is looked up.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        player = (PlayerFragment) screen.getChildFragmentManager().findFragmentById(R.id.playerContentView);
    }

    @After
    public void tearDown() {
        server.stop();
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
        });
    }

    /**
     * Calls playChannel for every item whose description equals the title: an unmatched title
     * plays nothing, and duplicates would each be played in turn.
     */
    private void play(String title) {
        for (PlaylistSource channel : book.getItems()) {
            if (title.equals(channel.getDescription())) {
                screen.playChannel(channel, null);
            }
        }
    }

    /** Runs the main looper until the player's state is reached (the stand-in loads on its own thread). */
    private void awaitPlayback(int state) throws InterruptedException {
        // At most 200 rounds of idling plus a 10 ms sleep, a bit over two seconds. The player is
        // read afresh each round because it can be null until playback is set up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SimpleExoPlayer exoPlayer = player.playerView.getPlayer();
            if (exoPlayer != null && exoPlayer.getPlaybackState() == state) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("playback state " + state + " not reached");
    }

    /**
     * Searches only the player fragment's view, so ids resolve within the player layout.
     */
    private View view(int id) {
        return player.getView().findViewById(id);
    }

    @Test
    public void playingAChannelPreparesItsStream() throws Exception {
        play("One");
        // Straight after play the state is 2 and the player layout already shows; once STATE_READY
        // is reached it becomes 1, and the loading and select layouts are gone.
        assertEquals(2, player.getPlayState());
        assertEquals(View.VISIBLE, view(R.id.player_Layout).getVisibility());

        awaitPlayback(Player.STATE_READY);
        assertTrue(requested.contains("/one.m3u8"));
        assertTrue(player.isPlayerPlaying());
        assertEquals(1, player.getPlayState());
        assertEquals(View.GONE, view(R.id.player_loading_Layout).getVisibility());
        assertEquals(View.GONE, view(R.id.player_select_Layout).getVisibility());
    }

    @Test
    public void playButtonPausesAndPlays() throws Exception {
        play("One");
        awaitPlayback(Player.STATE_READY);

        // Clicking while playing stops playback: the button's drawable switches to ic_play_arrow
        // and the player falls back to STATE_IDLE.
        view(R.id.play_imageButton).performClick();
        assertFalse(player.isPlayerPlaying());
        assertEquals(R.drawable.ic_play_arrow,
                shadowOf(((ImageButton) view(R.id.play_imageButton)).getDrawable()).getCreatedFromResId());
        awaitPlayback(Player.STATE_IDLE);

        // The stopped player prepares its source again.
        requested.clear();
        // requested was emptied just before, so the check below proves a new request for the
        // stream rather than the first one.
        view(R.id.play_imageButton).performClick();
        awaitPlayback(Player.STATE_READY);
        assertTrue(requested.contains("/one.m3u8"));
        assertTrue(player.isPlayerPlaying());
        assertEquals(1, player.getPlayState());
        assertEquals(R.drawable.ic_stop,
                shadowOf(((ImageButton) view(R.id.play_imageButton)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullscreenOpensAndBackClosesIt() throws Exception {
        play("One");
        awaitPlayback(Player.STATE_READY);

        // Fullscreen moves playerView into a dialog, so its root view becomes the dialog's decor
        // view.
        view(R.id.fullscreen_imageButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(dialog.getWindow().getDecorView(), player.playerView.getRootView());

        // Back in the dialog closes it and puts playerView back into player_Layout, with playback
        // still running.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertEquals(view(R.id.player_Layout), player.playerView.getParent());
        assertTrue(player.isPlayerPlaying());
    }

    @Test
    public void unreachableStreamAndUnknownChannel() throws Exception {
        play("Dead");
        // Waits up to 200 rounds for play state 0 and leaves early once it is reached; if it never
        // is, the assertions below fail.
        for (int i = 0; i < 200 && player.getPlayState() != 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A source error: the toast, the player released and the select state.
        assertEquals("Connection to source failed!\nCheck service provider status.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, player.getPlayState());
        assertFalse(player.isPlayerPlaying());
        assertEquals(View.VISIBLE, view(R.id.player_select_Layout).getVisibility());

        // A channel the Repository does not hold: the no-data state.
        player.loadChannel("no such channel");
        // loadChannel with a name the Repository lacks sets state 3 at once, with no looper idling
        // needed.
        assertEquals(3, player.getPlayState());
        assertEquals(View.VISIBLE, view(R.id.player_nodata_Layout).getVisibility());
    }

    /** Another video player, the only one installed, that opens the stream's URL. */
    private void installOtherPlayer(String url) {
        ResolveInfo other = new ResolveInfo();
        // The label the test stores as preferedPlayer to select this player.
        other.nonLocalizedLabel = "Other Player";
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "org.example.otherplayer";
        other.activityInfo.name = "org.example.otherplayer.PlayActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent().setAction(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"), other);
    }

    @Test
    public void anotherDefaultPlayerGetsTheStream() throws Exception {
        String url = base + "/one.m3u8";
        installOtherPlayer(url);
        // With this label stored, play hands the stream off instead of playing in place, so no
        // ExoPlayer is attached to playerView.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("preferedPlayer", "Other Player").commit();

        play("One");
        // The hand-off is a startActivityForResult with request code 112: an ACTION_VIEW on the
        // stream URL, restricted to the other player's package.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(Uri.parse(url), started.intent.getData());
        assertEquals("org.example.otherplayer", started.intent.getPackage());
        assertNull(player.playerView.getPlayer());

        // A second later the app goes into the foreground service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The service start is only recorded after the looper advances a second. Robolectric does
        // not run started services, so it is built and started by hand, and its foreground
        // notification id is 1.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(MyService.class.getName(), service.getComponent().getClassName());
        MyService running = Robolectric.buildService(MyService.class, service).create().startCommand(0, 1).get();
        assertEquals(1, shadowOf(running).getLastForegroundNotificationId());
    }

    @Test
    public void openWithOnTvOffersTheOnlyOtherPlayer() throws Exception {
        installOtherPlayer(base + "/one.m3u8");
        play("One");
        awaitPlayback(Player.STATE_READY);
        // TV mode is set after playback is ready, so it affects only the open-with click, which
        // then goes through a chooser.
        shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);

        view(R.id.realButtonOpenWith).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps, as EXTRA_INTENT, an intent aimed at the one installed other player.
        assertEquals("org.example.otherplayer", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }
}
