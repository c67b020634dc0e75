/*
 * Drives the first-run screens end to end under Robolectric: the welcome screen's start button,
 * then the wizard's playlist, guide and name steps, then the loading step that imports and hands
 * over to navigation. Each test starts from a Realm emptied of categories, sources and programmes,
 * with a TestServer holding one playlist and one guide under fixed paths of its base URL. Steps
 * are reached through the fragment in the content view and fed through shared view ids, and
 * waitUntil pumps the main looper while loads finish elsewhere. Results are checked on screen
 * through the latest dialog's message and in the stored playlist, read back through a fresh
 * Repository.
 */
package io.galdavan.presentation.ui.screens.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.angads25.filepicker.view.FilePickerDialog;
import com.sun.net.httpserver.HttpServer;

import io.galdavan.TestServer;
import io.galdavan.app.R;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistViewFragment;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlScreen;
import io.galdavan.presentation.ui.screens.setup.loading.LoadingFirstFragment;
import io.galdavan.presentation.ui.screens.setup.playlistname.PlaylistNameScreen;
import io.galdavan.presentation.ui.screens.welcome.WelcomeActivity_;
import io.realm.Realm;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first run behind the licence check: the welcome and the setup wizard that NavigationRouter
 * opens, driven on sources served from 127.0.0.1 or picked from files.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupFlowTest {

    /**
     * Two entries with tvg-id values one and two, in groups News and Sport; only channel one has a
     * programme in XMLTV, so the guide import is checked on that item.
     */
    private static final String M3U = "#EXTM3U\n"
            + "#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\nhttp://127.0.0.1/one.m3u8\n"
            + "#EXTINF:-1 tvg-id=\"two\" group-title=\"Sport\",Two\nhttp://127.0.0.1/two.m3u8\n";
    /**
     * A single programme for channel one, titled Evening; both wizard tests look for that title on
     * the imported item.
     */
    private static final String XMLTV = "<?xml version=\"1.0\"?><tv><programme start=\"20261212180000 +0000\""
            + " stop=\"20261212190000 +0000\" channel=\"one\"><title>Evening</title></programme></tv>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created for each test in setUp and stopped in tearDown; base is its root URL, to which the
     * source paths are appended.
     */
    private TestServer server;
    private String base;
    /**
     * Set by each wizard test before step, submit or pick is used, since those helpers read the
     * current fragment from it.
     */
    private SetupActivity_ activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // The wizard tests submit base plus these paths, so the paths must match these keys.
        server.served.put("/list.m3u", M3U);
        server.served.put("/guide.xml", XMLTV);
        base = server.base;
        // Emptied before each test so that onlyPlaylist can require exactly one stored playlist
        // once the wizard finishes.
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

    @Test
    public void welcomeLeadsIntoTheWizard() {
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        welcome.findViewById(R.id.start_button).performClick();
        assertEquals(SetupActivity_.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void urlStepsValidateLoadAndImportThePlaylist() throws Exception {
        activity = Robolectric.buildActivity(SetupActivity_.class).setup().get();
        assertTrue(step() instanceof AddPlaylistViewFragment);

        // Validation errors show as a dialog right after the click, so no waitUntil is needed;
        // empty input gets its own message, separate from the invalid-URL one.
        submit("");
        assertEquals(text(R.string.Setup_AddPlaylist_ErrorMessage_Playlist_url_should_be_not_emptyE), dialogMessage());
        submit("not a url");
        assertEquals(text(R.string.Setup_AddPlaylist_ErrorMessage_Please_insert_valid_url_of_playlistE), dialogMessage());

        // While the playlist loads the step is busy and back is ignored.
        submit(base + "/list.m3u");
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The next step appears only after the load completes and its result is posted to the main
        // looper, which waitUntil keeps idling.
        waitUntil(() -> step() instanceof EpgUrlScreen);

        submit("");
        assertEquals(text(R.string.Setup_AddEpg_ErrorMessage_EPG_url_should_be_not_emptyE), dialogMessage());
        submit(base + "/guide.xml");
        waitUntil(() -> step() instanceof PlaylistNameScreen);

        // Naming needs no load: the loading fragment replaces the name step within the click, and
        // the import then runs until the activity finishes.
        submit("My list");
        assertTrue(step() instanceof LoadingFirstFragment);
        waitUntil(activity::isFinishing);
        // Read after the activity is finishing, by which point the bar must have reached its full
        // value of 100.
        assertEquals(100, ((ProgressBar) step().getView().findViewById(R.id.progressBar)).getProgress());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NavigationActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ON_BOARDING_DONE", false));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isOnboardingFinished", false));

        // The stored category keeps the typed name as its description, the playlist URL in its
        // channel's name and the guide URL in its channel's stream URL.
        Category playlist = onlyPlaylist();
        assertEquals("My list", playlist.getDescription());
        assertEquals(base + "/list.m3u", playlist.getChannel().getName());
        assertEquals(base + "/guide.xml", playlist.getChannel().getStreamUrl());
        assertEquals(2, playlist.getItems().size());
        // Item 0 is the entry with tvg-id one, the only channel the guide has a programme for.
        PlaylistSource one = playlist.getItems().get(0);
        // assertSame checks that a lookup by name returns the very object found in the playlist's
        // item list.
        assertSame(one, repository().findRecord(one.getName()));
        assertEquals("Evening", one.getProgrammes().get(0).getTitle());
    }

    @Test
    public void loadErrorsPickedFilesAndSkippedName() throws Exception {
        // Local copies of the same playlist and guide for the picker path; the TemporaryFolder
        // rule removes them after the test.
        File playlistFile = write("list.m3u", M3U);
        File guideFile = write("guide.xml", XMLTV);
        // Port 0 lets the system choose a free port; the server is started and stopped at once, so
        // loads from that port are expected to fail with the load errors below.
        HttpServer closed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String unreachable = "http://127.0.0.1:" + closed.getAddress().getPort();
        closed.start();
        closed.stop(0);
        activity = Robolectric.buildActivity(SetupActivity_.class).setup().get();

        submit(unreachable + "/list.m3u");
        // The failure arrives asynchronously, so the test waits for the error text, and the first
        // step must still be showing afterwards.
        waitUntil(() -> text(R.string.Setup_AddPlaylist_ErrorMessage_Cant_Load_Url).equals(dialogMessage()));
        assertTrue(step() instanceof AddPlaylistViewFragment);

        // Without the storage permission the picker does not open.
        Dialog shown = ShadowDialog.getLatestDialog();
        step().getView().findViewById(R.id.browseFileSystem_button).performClick();
        // shown is the load error dialog; without the permission, the browse click adds no dialog,
        // so the latest one is still that same object.
        assertSame(shown, ShadowDialog.getLatestDialog());

        // Granting the permission on the application is what lets pick find a FilePickerDialog as
        // the latest dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pick(playlistFile);
        waitUntil(() -> step() instanceof EpgUrlScreen);

        submit(unreachable + "/guide.xml");
        waitUntil(() -> text(R.string.Setup_AddEpg_ErrorMessage_Cant_Load_Url).equals(dialogMessage()));
        pick(guideFile);
        waitUntil(() -> step() instanceof PlaylistNameScreen);

        // A failed import goes back from the loading step to the name step and shows the error.
        assertTrue(guideFile.delete());
        // Skip supplies no typed name; the loading step starts at once and then fails on the
        // deleted guide file.
        step().getView().findViewById(R.id.skip_button).performClick();
        assertTrue(step() instanceof LoadingFirstFragment);
        waitUntil(() -> step() instanceof PlaylistNameScreen);
        // The failed import returns to the name step instead of finishing the activity, which
        // leaves the wizard open for another try.
        assertTrue(dialogMessage().contains(guideFile.getPath()));
        // Restoring the guide under the same path lets the second skip succeed with the files
        // picked earlier, without picking them again.
        Files.write(guideFile.toPath(), XMLTV.getBytes(StandardCharsets.UTF_8));

        step().getView().findViewById(R.id.skip_button).performClick();
        waitUntil(activity::isFinishing);

        // For picked files the fields differ from the URL case: with the name skipped, the
        // playlist path becomes the description, the channel's name and stream URL stay null, and
        // the two paths go to its logo URL and tvg-id.
        Category playlist = onlyPlaylist();
        assertEquals(playlistFile.getPath(), playlist.getDescription());
        assertNull(playlist.getChannel().getName());
        assertEquals(playlistFile.getPath(), playlist.getChannel().getLogoUrl());
        assertNull(playlist.getChannel().getStreamUrl());
        assertEquals(guideFile.getPath(), playlist.getChannel().getTvgId());
        assertEquals("Evening", playlist.getItems().get(0).getProgrammes().get(0).getTitle());
    }

    /**
     * Each wizard step is a fragment placed in android.R.id.content, so this returns the step now
     * showing.
     */
    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Every input step is expected to use value_editText and action_button, which lets one helper
     * drive the playlist, guide and name steps.
     */
    private void submit(String value) {
        ((EditText) step().getView().findViewById(R.id.value_editText)).setText(value);
        step().getView().findViewById(R.id.action_button).performClick();
    }

    private void pick(File file) {
        step().getView().findViewById(R.id.browseFileSystem_button).performClick();
        // Depends on the storage permission being granted, because without it the latest dialog is
        // not the picker and the cast fails.
        FilePickerDialog picker = (FilePickerDialog) ShadowDialog.getLatestDialog();
        picker.markFiles(Collections.singletonList(file.getPath()));
        picker.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
    }

    /**
     * Returns null when no dialog has been shown or the latest one has no message view.
     */
    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private File write(String name, String content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * Builds a new Repository from its factory modules on each call, so the checks read the store
     * directly instead of going through the activity.
     */
    private static Repository repository() {
        return RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
    }

    private static Category onlyPlaylist() {
        // Fails unless exactly one playlist is stored, which setUp's cleanup makes possible, and
        // then returns that playlist.
        assertEquals(1, repository().listPlaylists().size());
        return repository().listPlaylists().get(0);
    }

    /**
     * Polls up to 1000 times: each round sleeps 10 ms and then runs what the main looper has
     * queued, about ten seconds of sleep in all, so results posted from background loads get to
     * run.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more after the loop turns a timeout into a plain assertion failure.
        assertTrue(condition.getAsBoolean());
    }
}
