/*
 * Rebuilds the preview programs of one TV channel from the enabled PlaylistSource rows stored in
 * Realm. The job reads the channel id from its extras and runs ProgramSyncTask, an AsyncTask. For
 * each channel id the task queries the enabled streams, deletes the channel's preview programs and
 * inserts one program per stream. In the same Realm transaction it copies the streams and rebuilds
 * the NameLookup name-to-id entries. When the task completes, the job schedules the next sync and
 * calls jobFinished; startSync runs the same task without a job.
 */
package io.galdavan.presentation.ui.utils;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PersistableBundle;
import android.support.media.tv.Channel;
import android.support.media.tv.PreviewProgram;
import android.support.media.tv.TvContractCompat;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;
import io.galdavan.database.model.Favourite;
import io.galdavan.database.model.IdName;
import io.galdavan.database.model.NameLookup;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class SyncProgramsJobService extends JobService {

    private static final String TAG = "SyncProgramsJobService";

    /**
     * Set while a task is running and cleared when it completes, so onStopJob only cancels a live
     * task.
     */
    ProgramSyncTask syncTask;

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "onStartJob(): " + params);
        boolean result = false;
        final long channelId = getChannelId(params);
        // Without a channel id the job returns false, which tells the system that no work is
        // pending.
        if (channelId != -1) {
            Log.d(TAG, "onStartJob(): Scheduling syncing for programs for channel " + channelId);
            syncTask = new ProgramSyncTask(getApplicationContext()) {
                @Override
                protected void onPostExecute(Boolean success) {
                    finishJob(success);
                }

                protected void finishJob(Boolean success) {
                    // After each completed run, a new sync is scheduled for the same channel
                    // before the job is released.
                    super.onPostExecute(success);
                    TvChannelUtils.scheduleProgramSync(SyncProgramsJobService.this, channelId);
                    syncTask = null;
                    // doInBackground returns true whenever it completes, so this passes false and
                    // no retry is asked for.
                    jobFinished(params, !success);
                }
            };
            syncTask.execute(channelId);
            // Returning true keeps the job held until jobFinished is called from onPostExecute.
            result = true;
        }
        return result;
    }

    public void startSync(Context context, long channelId)
    {
        // Unlike the job path, completion here neither reschedules nor calls jobFinished.
        syncTask = new ProgramSyncTask(context) {
            @Override
            protected void onPostExecute(Boolean success) {
                finishSync(success);
            }

            protected void finishSync(Boolean success) {
                super.onPostExecute(success);
                syncTask = null;
                Log.d("", "fin");
            }
        };
        syncTask.execute(channelId);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        if (syncTask != null) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no reschedule
            // or jobFinished follows; returning true asks the system to run the job again.
            syncTask.cancel(true);
        }
        return true;
    }

    private long getChannelId(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        // Missing extras or a missing key both give -1, the no-channel marker checked in
        // onStartJob.
        return extras != null
                ? extras.getLong(TvContract.EXTRA_CHANNEL_ID, -1) : -1;
    }

    /**
     * Both branches delete the channel's programs and store them again, so the browsable flag only
     * changes the log line.
     */
    private void syncPrograms(Context context, long channelId, List<PlaylistSource> streams) {

        Log.d(TAG, "Sync programs for channel: "+channelId);

        // The loop iterates this fixed list rather than the query results passed in.
        List<PlaylistSource> copy = new ArrayList<>(streams);

        Uri uri = TvContractCompat.buildChannelUri(channelId);
        try (Cursor c = context.getContentResolver().query(uri, null, null, null, null)) {

            // Only the first row is read; if the provider has no such channel, nothing is deleted
            // or written.
            if (c != null && c.moveToNext()) {
                Channel channel = Channel.fromCursor(c);
                if (!channel.isBrowsable()) {
                    Log.d(TAG, "Channel is not browsable: " + channelId);
                    deleteChannelPrograms(context, channelId);
                    storeProgramsAsync(context, channelId, copy);
                } else {
                    Log.d(TAG, "Channel is browsable: " + channelId);
                    deleteChannelPrograms(context, channelId);
                    storeProgramsAsync(context, channelId, copy);
                }
            }
        }
    }

    private void storeProgramsAsync(Context context, long channelId, List<PlaylistSource> copy)
    {
        try (Realm instance = Realm.getDefaultInstance()) {
            // If this thread's Realm is already in a transaction, nothing is stored or recorded
            // for this run.
            if (!instance.isInTransaction())
            {
                instance.executeTransaction(realm -> storePrograms(context, channelId, copy, realm));
            }
        }
    }

    private void storePrograms(Context context, long channelId, List<PlaylistSource> copy, Realm realm)
    {
        // The single NameLookup row is reused if it exists; its entries are then reset and rebuilt
        // with one entry per stream.
        NameLookup nameLookup = realm.where(NameLookup.class).findFirst();
        if (nameLookup==null)
        {
            nameLookup=new NameLookup();
        }
        nameLookup.setEntries(null);
        for (PlaylistSource stream: copy)
        {
            // The program is built before the IdName because buildProgramValues stamps a new id on
            // the stream, and that id becomes the IdName's id.
            PreviewProgram program = buildProgramValues(channelId, stream);
            context.getContentResolver().insert(
                    TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues());

            // Only streams that report isValid() are copied into Realm, but every stream still
            // gets a program and a name entry.
            if (stream.isValid())
            {
                realm.copyToRealm(stream);
            }
            IdName name=new IdName();
            name.setName(stream.getName());
            name.setId(stream.getFetchedAt());
            nameLookup.addEntry(name);
        }
        realm.copyToRealm(nameLookup);
    }

    private void deleteChannelPrograms(Context context, long channelId) {
        Log.d("","");
        // This removes every preview program of the channel, so each sync starts from an empty
        // list.
        context.getContentResolver().delete(
                TvContractCompat.buildPreviewProgramsUriForChannel(channelId), null, null);
    }

    private PreviewProgram buildProgramValues(long channelId, PlaylistSource stream)
    {

        // The sign bit is cleared to make the id non-negative, for example 0xF000000000000001 &
        // 0x7FFFFFFFFFFFFFFF = 0x7000000000000001.
        long programId = UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
        stream.updateFetchedAt(programId);
        // The stream URL serves as the poster art URI, and the stream description fills both title
        // and description.
        Uri posterArtUri = Uri.parse(stream.getUrl());
        Uri intentUri = AppLinkUris.forChannelItem(channelId, stream.getFetchedAt());

        PreviewProgram.Builder builder = new PreviewProgram.Builder();
        builder.setChannelId(channelId)
                .setType(TvContract.PreviewPrograms.TYPE_CLIP)
                .setTitle(stream.getDescription())
                .setDescription(stream.getDescription())
                .setPosterArtUri(posterArtUri)
                .setIntentUri(intentUri);
        return builder.build();
    }

    private RealmResults<PlaylistSource> queryFavorites(Realm realm)
    {
        // The enabled flag selects the streams that are treated as favourites.
        return realm.where(PlaylistSource.class).equalTo("enabled",true).findAll();
    }

    /**
     * A task that writes the favourite streams as programs of the given channels.
     */
    class ProgramSyncTask extends AsyncTask<Long, Void, Boolean> {
        private final Context context;

        ProgramSyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected Boolean doInBackground(Long... channelIds) {
            // The ids come from execute(); with none, the loop is skipped and the task still
            // reports true.
            final List<Long> channels = Arrays.asList(channelIds);
            if (!channels.isEmpty())
            {
                for (Long channelId : channels)
                {
                    // Syncing for a channel happens only when Favourite.createDefault returns
                    // non-null.
                    if (Favourite.createDefault(AppLinkUris.fromName(context.getString(R.string.fav_tv)).toString(), R.drawable.channel_group_list_item_bg) != null) {
                        // Results from queryFavorites stay valid only while this Realm is open, so
                        // syncPrograms runs inside the try.
                        try (Realm realm = Realm.getDefaultInstance()) {
                            RealmResults<PlaylistSource> favourites = queryFavorites(realm);
                            syncPrograms(context, channelId, favourites);
                        }
                    }
                }
            }
            return true;
        }

    }
}
