package io.galdavan.presentation.ui.screens.navigation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in Robolectric the way the launcher does (the manifest's MAIN/LAUNCHER activity)
 * and prints each activity it reaches, in the order they are started, with the texts showing.
 * Not part of the test run (the name is not a test name); run it with
 * {@code mvn -B test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Intent> reached = new ArrayList<>();
        // The manifest's MAIN/LAUNCHER intent is the first activity to reach.
        reached.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The list grows while it is walked, so the loop uses an index and re-reads the size each
        // time.
        for (int i = 0; i < reached.size(); i++) {
            Class<?> type = Class.forName(reached.get(i).getComponent().getClassName());
            // Each activity gets the intent that started it, so its extras reach it.
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), reached.get(i)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("Reached " + type.getName() + (activity.isFinishing() ? " (finishing)" : "") + ": " + texts);
            List<Intent> started = new ArrayList<>();
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                started.add(next);
            }
            // Robolectric hands the started intents back newest first.
            Collections.reverse(started);
            reached.addAll(started);
        }
        // Only the latest dialog is printed, from whichever activity showed it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), texts);
            System.out.println("Dialog showing: " + texts);
        }
        // The intent started last is taken as the activity on top.
        System.out.println("On top: " + reached.get(reached.size() - 1).getComponent().getClassName());
    }

    private static void collect(View view, List<String> texts) {
        // isShown() also requires every ancestor to be visible and the view to be attached, so
        // hidden subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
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
