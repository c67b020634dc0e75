/*
 * Exercises the drawer's PlaylistFragment inside NavigationActivity_ against a local TestServer,
 * which serves two identical one-channel M3U playlists and an XMLTV guide. setUp and tearDown both
 * empty the Realm tables and null the AppSettings instance field by reflection, so stored
 * playlists and billing state do not carry over between tests. Each test imports playlists through
 * a new Repository. start() then launches the activity and checks that it finishes with
 * LicenseActivity started. The row helpers lay out the menu's RecyclerView to click rows and read
 * labels.
 */
package io.galdavan.presentation.ui.screens.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.javiersantos.piracychecker.activities.LicenseActivity;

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
import io.galdavan.presentation.ui.billing.AppSettings;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment_;
import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;
import io.galdavan.presentation.ui.screens.settings.InjectedSettingsFragment;
import io.galdavan.presentation.ui.screens.setup.SetupActivity_;
import io.realm.Realm;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The drawer menu of NavigationActivity_, driven after the licence check has refused the start, on
 * playlists imported from a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistMenuTest {

    /**
     * Both served playlists use this body: one channel in the News group whose tvg-id is the same
     * string as the guide programme's channel attribute.
     */
    private static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://127.0.0.1/one.m3u8\n";
    /**
     * A guide with one programme, Evening, for channel one, given as each imported playlist's
     * guide URL.
     */
    private static final String XMLTV = "<?xml version=\"1.0\"?><tv><programme start=\"20261212180000 +0000\""
            + " stop=\"20261212190000 +0000\" channel=\"one\"><title>Evening</title></programme></tv>";

    private TestServer server;
    private String base;
    private NavigationActivity_ activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        server.served.put("/a.m3u", M3U);
        server.served.put("/b.m3u", M3U);
        server.served.put("/guide.xml", XMLTV);
        base = server.base;
        clearStore();
        resetBilling();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        clearStore();
        resetBilling();
    }

    private static void clearStore() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
            realm.delete(Programme.class);
        });
    }

    @Test
    public void menuListsPlaylistsRestoresSelectionAndOpensChannelsAndSettings() throws Exception {
        importPlaylist("First", "/a.m3u");
        importPlaylist("Second", "/b.m3u");
        // lastPlaylistPos is set to 1 before launch, so the menu has to restore the second row as
        // selected.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("lastPlaylistPos", 1).apply();
        start();

        // Rows are the playlists in import order, followed by the add-new row last.
        assertEquals("[First, Second, " + activity.getString(R.string.AddNewPlaylist) + "]", rowLabels());
        assertTrue(row(1).isSelected());
        assertEquals(View.VISIBLE, menu().getView().findViewById(R.id.purchaseFullAppButton_view).getVisibility());

        // Clicking a playlist row puts a ChannelsFragment_ in content_view, with that playlist's
        // name as its playlistId argument, and keeps lastPlaylistPos at 1.
        row(1).performClick();
        idle();
        assertTrue(content() instanceof ChannelsFragment_);
        assertEquals(repository().listPlaylists().get(1).getName(), content().getArguments().getString("playlistId"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("lastPlaylistPos", 0));

        menu().getView().findViewById(R.id.settings_TextView).performClick();
        idle();
        assertTrue(content() instanceof InjectedSettingsFragment);
    }

    @Test
    public void addWithoutPlaylistStartsSetupAndFreeUserWithOneGetsPurchaseDialog() throws Exception {
        start();
        // With no playlist the add row is the only row, at position 0, and it starts
        // SetupActivity_.
        row(0).performClick();
        Intent setup = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetupActivity_.class.getName(), setup.getComponent().getClassName());

        importPlaylist("First", "/a.m3u");
        // onPlaylistImported is called directly so the presenter reloads; the add row then sits at
        // position 1.
        menu().presenter.onPlaylistImported();
        idle();
        row(1).performClick();
        // With one playlist and no purchase, the add row has the dialog manager build a purchase
        // dialog instead of starting setup.
        Dialog dialog = managedDialog();
        assertFalse(dialog.isShowing());
        // The purchase flow starts; the unpaid billing answers that nothing was bought.
        dialog.findViewById(R.id.purchase_Button).performClick();
        // After the purchase click the dialog manager holds no dialog, premium stays false and the
        // store still has one playlist.
        assertEquals(null, menu().dialogManager.getDialog());
        assertFalse(AppSettings.getInstance().isPremium());
        assertEquals(1, repository().listPlaylists().size());
    }

    @Test
    public void longPressDeletesPlaylistAfterConfirmation() throws Exception {
        importPlaylist("First", "/a.m3u");
        importPlaylist("Second", "/b.m3u");
        String second = repository().listPlaylists().get(1).getName();
        start();

        // A long press asks for confirmation; the negative button leaves both playlists stored.
        row(0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(2, repository().listPlaylists().size());

        row(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, repository().listPlaylists().size());
        assertEquals(second, repository().listPlaylists().get(0).getName());
        assertEquals("[Second, " + activity.getString(R.string.AddNewPlaylist) + "]", rowLabels());
        assertEquals(second, content().getArguments().getString("playlistId"));
    }

    /** NavigationActivity_ as launched after onboarding: the licence check refuses it, then the menu is driven. */
    private void start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity_.class).putExtra("ON_BOARDING_DONE", true);
        activity = Robolectric.buildActivity(NavigationActivity_.class, intent).setup().get();
        // setup() runs the full lifecycle. The refused activity is finishing and has started
        // LicenseActivity, yet its fragments and views can still be driven.
        assertTrue(activity.isFinishing());
        assertEquals(LicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        idle();
    }

    private PlaylistFragment menu() {
        return (PlaylistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.menu_view);
    }

    /** The dialog the menu's DialogManager built: the refused, finishing activity keeps it unshown. */
    private Dialog managedDialog() {
        Dialog dialog = menu().dialogManager.getDialog();
        // create() builds the dialog's content without showing it, so findViewById can reach its
        // button.
        dialog.create();
        return dialog;
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    private View row(int position) {
        RecyclerView list = menu().getView().findViewById(R.id.recyclerView);
        // A RecyclerView creates no item views until it is measured and laid out; the exact 600 by
        // 2000 size leaves room for the few rows used here, so a view holder exists for each
        // position asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String rowLabels() {
        StringBuilder labels = new StringBuilder("[");
        int count = ((RecyclerView) menu().getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Each row's item view is itself the TextView holding the label.
            labels.append(i == 0 ? "" : ", ").append(((TextView) row(i)).getText());
        }
        return labels.append("]").toString();
    }

    private void importPlaylist(String name, String path) {
        // blockingLast() waits until the import finishes; the third Channel argument carries the
        // guide URL.
        repository().observeProgressFiltered(name, new Channel(base + path, null, base + "/guide.xml", null)).blockingLast();
    }

    private static void resetBilling() throws Exception {
        // Clears the private static instance field by reflection, so no AppSettings object kept in
        // it outlives a test.
        Field instance = AppSettings.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Each call builds a new Repository from the same factories, over the default Realm the tests
     * clear.
     */
    private static Repository repository() {
        return RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
