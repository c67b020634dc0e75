/*
 * Checks the home-screen channel for favourites on a TV: the navigation activity creates one
 * preview channel and schedules a sync job for it, and the job writes one preview program per
 * enabled favourite whose link reopens the app on that source. setUp imports a three-channel
 * playlist from TestServer through the Repository and marks the first and third items as
 * favourites. It then installs the platform TV provider, makes AsyncTask work run inline and sets
 * the UI mode to television. The tests read provider rows back as ContentValues, run the job
 * service with hand-built JobParameters, and in the deep-link test check which stream paths the
 * server was asked for.
 */
package io.galdavan.presentation.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.UiModeManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.media.tv.TvContract;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;
import android.support.media.tv.TvContractCompat;

import com.android.providers.tv.TvProvider;

import io.galdavan.TestServer;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.Repository;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.NameLookup;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.presentation.ui.billing.AppSettings;
import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TvChannelSyncTest {

    /**
     * The application context; provider queries, system services and the job scheduler all go
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private TestServer server;
    /**
     * The server's record of requested paths; the deep-link test polls it to see which stream the
     * player fetched.
     */
    private List<String> requested;
    /**
     * Items of the imported playlist; setUp makes indices 0 and 2 favourites, and the tests use
     * those indices to match programs to sources.
     */
    private List<PlaylistSource> sources;

    /**
     * A TV (system UI mode) with the TV provider, after a playlist of three channels was imported from
     * a server on 127.0.0.1 and two of them made favourites.
     */
    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        requested = server.requested;
        String base = server.base;
        // Stream URLs point back at the same server, so any player request for them shows up in
        // requested.
        String m3u = "#EXTM3U\n#EXTINF:-1 tvg-id=\"one\" group-title=\"News\",One\n" + base + "/one.m3u8\n"
                + "#EXTINF:-1 tvg-id=\"two\" group-title=\"News\",Two\n" + base + "/two.m3u8\n"
                + "#EXTINF:-1 tvg-id=\"three\" group-title=\"Sport\",Three\n" + base + "/three.m3u8\n";
        server.served.put("/list.m3u", m3u);
        for (String stream : new String[] {"/one.m3u8", "/two.m3u8", "/three.m3u8"}) {
            // Each stream path gets a minimal HLS playlist that ends at once.
            server.served.put(stream, "#EXTM3U\n#EXT-X-ENDLIST\n");
        }
        clearRealm();
        Repository repository = RepositoryFactory.create(new ProviderModule(), StoreProvider.create(new StoreModule()),
                PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider())).get();
        // As in the wizard, the playlist URL goes in the Channel's first argument and the other
        // three are null; the test blocks until the import ends and fails on any error.
        TestObserver<Repository.Progress> observer = repository.observeProgressFiltered("My list", new Channel(
                base + "/list.m3u", null, null, null)).test();
        observer.awaitTerminalEvent();
        observer.assertNoErrors().assertComplete();
        sources = repository.listPlaylists().get(0).getItems();
        repository.updateFavorite(sources.get(0).getName(), true).test().assertComplete();
        repository.updateFavorite(sources.get(2).getName(), true).test().assertComplete();

        // Registers the platform TV provider under the TvContract authority, so the app's inserts
        // and the test's queries go to the same provider.
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
        // Makes any AsyncTask run its background work synchronously on the calling thread, so the
        // test needs no waits for it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(context.getSystemService(UiModeManager.class)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
    }

    @After
    public void tearDown() {
        server.stop();
        clearRealm();
        // The billing singleton keeps the first activity as its listener: the next test starts anew.
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
    }

    private static void clearRealm() {
        // Categories, sources and name lookups are deleted before and after each test, so
        // NameLookup ids and playlist index 0 refer only to this test's import.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.delete(Category.class);
            realm.delete(PlaylistSource.class);
            realm.delete(NameLookup.class);
        });
    }

    private List<ContentValues> rows(Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        // Queries every column of every row; try-with-resources closes the cursor once the rows
        // are copied.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    private NavigationActivity_ start(Intent intent) {
        NavigationActivity_ activity = Robolectric.buildActivity(NavigationActivity_.class, intent).setup().get();
        // setup runs create, start and resume, and idling afterwards runs anything those steps
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the sync job as the system does when the channel changes; the job runs to its end. */
    private SyncProgramsJobService runJob(PersistableBundle extras) {
        SyncProgramsJobService service = Robolectric.setupService(SyncProgramsJobService.class);
        // A true result means the job is still working after onStartJob returns; idling the main
        // looper then lets its remaining steps finish.
        assertTrue(service.onStartJob(parameters(extras)));
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void tvStartCreatesTheChannelOnceAndTheJobWritesOneProgramPerFavourite() throws Exception {
        // Two starts, the first with onboarding marked done and the second without, must still
        // leave a single channel row, so a second start adds no channel.
        start(new Intent().putExtra("ON_BOARDING_DONE", true));
        start(new Intent());
        List<ContentValues> channels = rows(TvContractCompat.Channels.CONTENT_URI);
        assertEquals(1, channels.size());
        long channelId = channels.get(0).getAsLong(TvContract.Channels._ID);
        assertEquals("Solar Player Favourites", channels.get(0).getAsString(TvContract.Channels.COLUMN_DISPLAY_NAME));
        assertEquals(TvContract.Channels.TYPE_PREVIEW, channels.get(0).getAsString(TvContract.Channels.COLUMN_TYPE));
        Intent channelLink = Intent.parseUri(channels.get(0).getAsString(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI),
                Intent.URI_INTENT_SCHEME);
        assertEquals(NavigationActivity_.class.getName(), channelLink.getComponent().getClassName());
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id is 1000 plus the channel's row id, for example 1001 for channel 1, and the
        // job is triggered by changes to that channel's URI.
        JobInfo job = scheduler.getPendingJob((int) (1000 + channelId));
        assertEquals(SyncProgramsJobService.class.getName(), job.getService().getClassName());
        assertEquals(TvContractCompat.buildChannelUri(channelId), job.getTriggerContentUris()[0].getUri());
        // Cancelling every pending job here lets the later check show that the run scheduled the
        // next sync itself.
        scheduler.cancelAll();
        // A program on another channel id, used to show that the job touches only its own
        // channel's programs.
        ContentValues elsewhere = new ContentValues();
        elsewhere.put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, channelId + 1);
        elsewhere.put(TvContract.PreviewPrograms.COLUMN_TITLE, "Elsewhere");
        context.getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, elsewhere);

        // One program per favourite, the lookup its link reads, then the next sync is scheduled.
        SyncProgramsJobService service = runJob(job.getExtras());
        List<ContentValues> programs = rows(TvContractCompat.buildPreviewProgramsUriForChannel(channelId));
        assertEquals(2, programs.size());
        for (int i = 0; i < 2; i++) {
            // Programs come back in the favourites' item order, so i = 0 checks item 0 and i = 1
            // checks item 2, and each title is that source's description.
            PlaylistSource favourite = sources.get(2 * i);
            ContentValues program = programs.get(i);
            assertEquals(favourite.getDescription(), program.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
            assertEquals(channelId, (long) program.getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID));
            assertEquals(TvContract.PreviewPrograms.TYPE_CLIP, (int) program.getAsInteger(TvContract.PreviewPrograms.COLUMN_TYPE));
            Intent link = Intent.parseUri(program.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME);
            assertEquals(channelLink.getComponent(), link.getComponent());
            // The CHANNEL_ID extra holds a NameLookup id rather than the source name; nameForId
            // maps it back to the favourite's name.
            assertEquals(favourite.getName(), NameLookup.nameForId(link.getLongExtra("CHANNEL_ID", 0)));
        }
        // The job ends itself without asking for a retry, and a job with the same id is pending
        // again because the run scheduled one.
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertNotNull(scheduler.getPendingJob((int) (1000 + channelId)));

        // The next run replaces the programs; a job without a channel id does nothing.
        Realm.getDefaultInstance().executeTransaction(realm -> sources.get(0).changeEnabled(false));
        runJob(job.getExtras());
        programs = rows(TvContractCompat.buildPreviewProgramsUriForChannel(channelId));
        // One row, not three, shows that the earlier programs were removed before the new ones
        // were written.
        assertEquals(1, programs.size());
        assertEquals("Three", programs.get(0).getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
        // Empty extras carry no channel id, so onStartJob returns false, meaning no work
        // continues.
        assertFalse(service.onStartJob(parameters(new PersistableBundle())));
        // Another channel's program is left alone by both runs.
        assertEquals("Elsewhere", rows(TvContractCompat.buildPreviewProgramsUriForChannel(channelId + 1)).get(0)
                .getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
    }

    @Test
    public void deepLinkOfAProgramPlaysItsChannel() throws Exception {
        start(new Intent().putExtra("ON_BOARDING_DONE", true));
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // After a single start there is one pending job, the channel's sync job.
        runJob(scheduler.getAllPendingJobs().get(0).getExtras());
        // Index 1 is the second program written, the one for the third source, because the first
        // program is One.
        ContentValues three = rows(TvContractCompat.PreviewPrograms.CONTENT_URI).get(1);
        assertEquals("Three", three.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));

        // The launcher opens the program's link: one second later the channels screen plays it.
        start(Intent.parseUri(three.getAsString(TvContract.PreviewPrograms.COLUMN_INTENT_URI), Intent.URI_INTENT_SCHEME));
        // idleFor advances the paused main looper's clock by one second and runs the tasks posted
        // with a delay up to that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The player asks the server for that channel's stream, and for no other.
        for (int i = 0; i < 100 && !requested.contains("/three.m3u8"); i++) {
            Thread.sleep(50);
        }
        assertTrue(requested.contains("/three.m3u8"));
        assertFalse(requested.contains("/one.m3u8") || requested.contains("/two.m3u8"));
    }

    private static JobParameters parameters(PersistableBundle extras) {
        // JobParameters has no public constructor; ReflectionHelpers matches one by exactly these
        // parameter types, so the list must fit the Android level Robolectric runs, and only the
        // job id of 1 and the extras carry values.
        return ReflectionHelpers.callConstructor(JobParameters.class, from(IBinder.class, null), from(String.class, null),
                from(int.class, 1), from(PersistableBundle.class, extras), from(Bundle.class, null),
                from(ClipData.class, null), from(int.class, 0), from(boolean.class, false), from(boolean.class, false),
                from(boolean.class, false), from(Uri[].class, null), from(String[].class, null), from(Network.class, null));
    }
}
