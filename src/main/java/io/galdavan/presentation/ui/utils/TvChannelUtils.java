/*
 * Links favourites to Android TV home-screen channels. getOrCreateChannel looks up a channel with
 * the favourite's name in the TV provider and otherwise inserts a new one with a logo, returning
 * its id. scheduleProgramSync and syncPrograms both take such a channel id, and the sync job's id
 * is derived from it. loadBitmap rasterises the logo resource for storage.
 */
package io.galdavan.presentation.ui.utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.PersistableBundle;
import android.support.media.tv.Channel;
import android.support.media.tv.ChannelLogoUtils;
import android.support.media.tv.TvContractCompat;
import android.util.Log;

import io.galdavan.app.R;
import io.galdavan.database.model.Favourite;

public class TvChannelUtils {

    /**
     * Only id, display name and browsable are read, so each Channel built from a row carries just
     * these fields.
     */
    private static final String[] projection = new String[]{
            TvContract.Channels._ID,
            TvContract.Channels.COLUMN_DISPLAY_NAME,
            TvContract.Channels.COLUMN_BROWSABLE
    };

    public static long getOrCreateChannel(final Context context, final Favourite favourite) {
        try (Cursor cursor = context
                .getContentResolver()
                .query(TvContractCompat.Channels.CONTENT_URI, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Channel channel = Channel.fromCursor(cursor);
                    // Matching is by exact display name only, and the first row with an equal name
                    // wins.
                    if (favourite.getName().equals(channel.getDisplayName())) {
                        Log.d("TvUtil", "Channel already exists. Returning channel " + channel.getId()
                                + " from TV Provider.");
                        return channel.getId();
                    }
                } while (cursor.moveToNext());
            }
        }

        // The favourite's URL is stored as the new channel's app link intent URI.
        final Uri appLinkUri = Uri.parse(favourite.getUrl());

        Channel.Builder builder = new Channel.Builder();
        builder.setType("TYPE_PREVIEW")
                .setDisplayName(favourite.getName())
                .setDescription(favourite.getDescription())
                .setAppLinkIntentUri(appLinkUri);
        Log.d("TvUtil", "Creating channel: " + favourite.getName());

        // Create a row for this channel in the database.
        final Uri channelUrl =
                context
                        .getContentResolver()
                        .insert(TvContractCompat.Channels.CONTENT_URI, builder.build().toContentValues());
        Log.d("TvUtil", "channel insert at " + channelUrl);

        // The new row's id is the last path segment of the URI returned by the insert; the same id
        // keys the logo and is returned.
        final long channelId = ContentUris.parseId(channelUrl);
        Log.d("TvUtil", "channel id " + channelId);

        // Store the logo
        ChannelLogoUtils.storeChannelLogo(context, channelId, loadBitmap(context, R.drawable.sp_logo));

        return channelId;
    }

    /**
     * Load a bitmap from a local resource.
     */
    public static Bitmap loadBitmap(final Context context, final int id) {
        Drawable drawable = context.getDrawable(id);
        Bitmap bitmap;
        // BitmapFactory cannot decode vector resources, so they are drawn at their intrinsic size
        // onto a new ARGB_8888 bitmap; other drawables are decoded straight from the resource id.
        if (drawable instanceof VectorDrawable) {
            bitmap =
                    Bitmap.createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        }

        return bitmap;
    }

    /**
     * Schedules a program sync job that is triggered by changes under the channel's content URI.
     * Any job already scheduled for the channel is cancelled first.
     */
    public static void scheduleProgramSync(final Context context, final long channelId) {
        ComponentName component = new ComponentName(context, SyncProgramsJobService.class);
        JobInfo.Builder builder = new JobInfo.Builder(
                jobIdFor(channelId),
                component);

        // With FLAG_NOTIFY_FOR_DESCENDANTS, changes under the channel URI also fire the job.
        JobInfo.TriggerContentUri trigger = new JobInfo.TriggerContentUri(TvContractCompat.buildChannelUri(channelId), JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS);
        builder.addTriggerContentUri(trigger);
        // Zero delays let the job run as soon as a change is seen instead of waiting to batch
        // further changes.
        builder.setTriggerContentMaxDelay(0);
        builder.setTriggerContentUpdateDelay(0);
        PersistableBundle extras = new PersistableBundle();
        // The channel id travels in the job's extras under the TvContract channel-id key, so the
        // job can tell which channel to sync.
        extras.putLong("android.media.tv.extra.CHANNEL_ID", channelId);
        builder.setExtras(extras);
        JobScheduler jobScheduler = (JobScheduler)
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancelling by the same derived id removes a job left from an earlier call before the new
        // trigger is registered.
        jobScheduler.cancel(jobIdFor(channelId));
        jobScheduler.schedule(builder.build());
    }

    /**
     * Runs the program sync for the channel right away.
     */
    public static void syncPrograms(final Context context, final long channelId) {
        // Calls startSync on a fresh instance outside JobScheduler, so no trigger or job
        // constraint applies.
        new SyncProgramsJobService().startSync(context, channelId);
    }

    /**
     * Helper to compute the job id from the channel id.
     */
    private static int jobIdFor(final long channelId) {
        // Channel 42 gives job id 1042; the cast keeps only the low 32 bits of the sum.
        return (int) (1000 + channelId);
    }
}
