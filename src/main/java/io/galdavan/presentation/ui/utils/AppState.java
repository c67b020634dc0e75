/*
 * Answers phone, tablet and TV questions from boolean resources and the UI mode, and switches
 * between television and normal presentation. A switch either rewrites the current resource
 * configuration in place or, when a restart is asked for, confirms with the user and then
 * relaunches NavigationActivity_ through an alarm before ending the process. The UiModeManager is
 * fetched once at construction and shared by the TV checks.
 */
package io.galdavan.presentation.ui.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import io.galdavan.app.R;
import io.galdavan.database.model.Category;
import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;
import io.realm.Realm;

public class AppState {

    private final Context context;
    private final UiModeManager uiModeManager;

    public AppState(final Context context) {
        this.context = context;
        this.uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
    }

    public boolean isPhone() {
        return context.getResources().getBoolean(R.bool.phone);
    }

    /**
     * True once at least one playlist is stored.
     */
    public boolean hasPlaylist() {
        // Uses Realm's default instance and stops at the first Category row it finds.
        return Realm.getDefaultInstance().where(Category.class).findFirst() != null;
    }

    /**
     * The setup screens lock portrait on phones.
     */
    public boolean isPortraitLocked() {
        return isPhone();
    }

    public boolean isTablet() {
        // The tablet resource flag alone is not enough: the configuration's uiMode must also
        // differ from the television type, so a tablet-sized TV reports false here.
        return context.getResources().getBoolean(R.bool.tablet)
            && (context.getResources().getConfiguration().uiMode != Configuration.UI_MODE_TYPE_TELEVISION);
    }

    public boolean isTv() {
        // Unlike isTelevisionMode, this also reports TV once setTelevisionMode has written the
        // television type into the resource configuration, even while the system mode manager
        // reports another mode.
        return ((uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
            || (context.getResources().getConfiguration().uiMode == Configuration.UI_MODE_TYPE_TELEVISION));
    }

    public boolean isTelevisionMode() {
        return (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION);
    }

    public void updateToolbarVisibility(final Toolbar toolbar) {
        // Without a toolbar nothing happens; TV mode hides it as GONE, so it takes no layout
        // space, and every other mode shows it.
        if (toolbar != null && context != null) {
            if (isTv()) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTelevisionMode(final Activity activity, final boolean televisionMode, final boolean restartApplication) {
        if (restartApplication && activity != null ) {
            // With a restart requested and an activity given, nothing changes until the user
            // confirms; the negative button only closes the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle(context.getString(R.string.app_name))
                    .setMessage(context.getString(R.string.ToContinueYouNeedToRestart))
                    .setCancelable(true)
                    .setPositiveButton(context.getString(android.R.string.yes), (dialog, id) -> {
                        restartApp(activity);
                    })
                    .setNegativeButton(context.getString(android.R.string.no), (dialog, id) -> {
                        dialog.cancel();
                    });
            alertDialog.create().show();
        } else {
            // Edits the live Configuration object and pushes it back with the display metrics, so
            // TV mode means landscape and normal means portrait for resources loaded afterwards.
            Configuration newConfiguration = context.getResources().getConfiguration();
            Resources resources = context.getResources();
            if (televisionMode) {
                newConfiguration.uiMode = Configuration.UI_MODE_TYPE_TELEVISION;
                newConfiguration.orientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                newConfiguration.uiMode = Configuration.UI_MODE_TYPE_NORMAL;
                newConfiguration.orientation = Configuration.ORIENTATION_PORTRAIT;
            }
            resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
        }
    }

    private void restartApp(final Activity activity) {
        int mPendingIntentId = 123456;
        Intent mStartActivity = new Intent(activity, NavigationActivity_.class);
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request code before
        // this one is created.
        PendingIntent mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            // The alarm fires about 100 ms later on wall-clock time, after the process has exited,
            // so NavigationActivity_ starts fresh; with no AlarmManager the process still exits
            // but nothing relaunches it.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        }
        System.exit(0);
    }

}
