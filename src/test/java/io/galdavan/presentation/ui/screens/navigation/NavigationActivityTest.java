/*
 * Starts the launcher activity under Robolectric on a fixed 411 by 891 dp screen and checks what
 * it sets up. On a first start, these are the welcome and licence activities. After onboarding,
 * they are the menu and channel fragments and the ad banner. The tests also cover the player
 * restored after recreation and the forced TV layout. Playlists are imported through the
 * Repository from a temporary file, and tearDown removes the Category and PlaylistSource rows. Key
 * presses go through dispatchKeyEvent after a throttle delay, with drawer frames run by hand, and
 * visible texts are gathered by a recursive walk of the view tree.
 */
package io.galdavan.presentation.ui.screens.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.javiersantos.piracychecker.activities.LicenseActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import io.galdavan.app.R;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.prefs.PreferencesStoreImpl;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment_;
import io.galdavan.presentation.ui.screens.player.control.PlayerFragment;
import io.galdavan.presentation.ui.screens.playlist.MenuFragment_;
import io.galdavan.presentation.ui.screens.welcome.WelcomeActivity_;
import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The launcher activity, started behind the licence check: every start is refused (the
 * not-licensed screen, the activity finishing) and the tests read what it set up before that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NavigationActivityTest {

    /**
     * Holds the playlist file and is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
        });
    }

    @Test
    public void firstStartGoesToWelcome() {
        NavigationActivity_ activity = Robolectric.buildActivity(NavigationActivity_.class).setup().get();
        assertTrue(activity.isFinishing());
        List<String> started = new ArrayList<>();
        Intent next;
        // Drains the started intents; their order is not checked, only that both targets are among
        // them.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(WelcomeActivity_.class.getName()));
        assertTrue(started.toString(), started.contains(LicenseActivity.class.getName()));
    }

    @Test
    public void startAfterOnboardingShowsMenuChannelsAndAds() throws Exception {
        File file = folder.newFile("list.m3u");
        // Two channels, in News and Sport, with stream URLs on 127.0.0.1.
        Files.write(file.toPath(), ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",First One\nhttp://127.0.0.1/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"Sport\",Second Two\nhttp://127.0.0.1/two.m3u8\n").getBytes(StandardCharsets.UTF_8));
        // blockingLast waits for the import's last progress emission, so the playlist is stored
        // before the activity starts.
        RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get()
                .observeProgressFiltered("My list", new Channel(null, file.getPath(), null, null)).blockingLast();

        // The setup wizard ends so; the user chose non-personalised ads in an earlier consent form.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("isOnboardingFinished", true).apply();
        // A stored NON_PERSONALIZED status, which, as in the consent test, routes to the ads call
        // without a form.
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        NavigationActivity_ activity = start(Robolectric.buildActivity(NavigationActivity_.class,
                new Intent().putExtra("ON_BOARDING_DONE", true)));
        Fragment menu = activity.getSupportFragmentManager().findFragmentById(R.id.menu_view);
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
        assertTrue(menu instanceof MenuFragment_);
        // texts() searches only visible views, so "My list" must actually be on screen.
        assertTrue(texts(menu.getView()).contains("My list"));
        assertTrue(content instanceof ChannelsFragment_);
        List<String> channels = texts(content.getView());
        assertTrue(channels.toString(), channels.contains("First One") && channels.contains("Second Two"));
        // No welcome this time: only the licence screen is started.
        assertEquals(LicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Billing answered unpaid, so consent was asked and the banner shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        // MENU opens the drawer and back closes it again, leaving the activity as it was.
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        press(activity, drawer, KeyEvent.KEYCODE_MENU);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        press(activity, drawer, KeyEvent.KEYCODE_BACK);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /** Recreated (as on rotation), the activity hands the media keys to the restored player. */
    @Test
    public void recreatedActivityPassesMediaKeysToItsPlayer() throws Exception {
        // Both activities get the same intent, so the recreated one takes the same start path.
        Intent intent = new Intent().putExtra("ON_BOARDING_DONE", true);
        Bundle state = new Bundle();
        ActivityController<NavigationActivity_> first = Robolectric.buildActivity(NavigationActivity_.class, intent);
        start(first);
        // The first activity's state is saved and passed to setup(state) to restore its fragments,
        // as a system recreation would.
        first.saveInstanceState(state);
        NavigationActivity_ activity = Robolectric.buildActivity(NavigationActivity_.class, intent).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player sits in the content fragment's child fragment manager.
        PlayerFragment player = (PlayerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_view)
                .getChildFragmentManager().findFragmentById(R.id.playerContentView);
        assertFalse(player.isPlayerPlaying());

        // The key goes to the recreated activity, whose dispatch must reach the restored player.
        press(activity, activity.findViewById(R.id.drawerLayout), KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(player.isPlayerPlaying());
    }

    @Test
    public void forcedTvLayoutPicksTheTvLayout() {
        ActivityController<NavigationActivity_> controller = Robolectric.buildActivity(NavigationActivity_.class);
        // Written before setup(), so the preference is stored before any lifecycle step runs.
        new PreferencesStoreImpl(controller.get()).setForceTvLayout(true);
        NavigationActivity_ activity = start(controller);
        View menuPane = activity.findViewById(R.id.menu_view);
        float density = activity.getResources().getDisplayMetrics().density;
        // 320 dp converted to pixels with the screen density; for example, a density of 2.0 gives
        // 640 px.
        assertEquals(Math.round(320 * density), menuPane.getLayoutParams().width);
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    private static NavigationActivity_ start(ActivityController<NavigationActivity_> controller) {
        NavigationActivity_ activity = controller.setup().get();
        // Idles once after setup so tasks posted during start-up run before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * A key goes through the activity's dispatch (ClickThrottle lets one key through per 150 ms of
     * real time). Robolectric draws no frames, so the drawer's per-frame hook is run by hand.
     */
    private static void press(NavigationActivity_ activity, DrawerLayout drawer, int keyCode) throws InterruptedException {
        // 160 ms, just over the 150 ms throttle window, so this key is not dropped after the
        // previous press.
        Thread.sleep(160);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // About one second of 16 ms frames, each advancing the drawer's scroll and then running
        // any posted work.
        for (int frame = 0; frame < 60; frame++) {
            SystemClock.sleep(16);
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
