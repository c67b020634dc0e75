/*
 * Smoke tests for app start: the test application is the app's Application_ with Realm ready for a
 * write and a read, and the licence check sends an unlicensed run to the library's licence screen
 * and finishes the calling activity.
 */
package io.galdavan.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.javiersantos.piracychecker.activities.LicenseActivity;

import io.galdavan.app.R;
import io.galdavan.database.model.Category;
import io.galdavan.presentation.util.license.LicenseChecker;
import io.realm.Realm;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsWithRealmUsable() {
        // Robolectric builds the application class named in the manifest, so this confirms
        // Application_ is the one started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application_);
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(new Category("News", null, "m3u", new ArrayList<>())));
        // The delete runs in finally so a failed assertion leaves no category behind.
        try {
            assertEquals("News", realm.where(Category.class).findFirst().getName());
        } finally {
            realm.executeTransaction(r -> r.delete(Category.class));
        }
    }

    /** Both branches, as NavigationBaseActivity calls it (true, activity, false) and the other. */
    @Test
    public void licenceCheckShowsNotLicensedScreenAndFinishes() {
        for (boolean signatureVerification : new boolean[]{false, true}) {
            // A fresh activity on each pass, since the check finishes the one it is given.
            Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            LicenseChecker.checkLicense(true, activity, signatureVerification);
            assertTrue(activity.isFinishing());
            Intent shown = shadowOf(activity).getNextStartedActivity();
            assertEquals(LicenseActivity.class.getName(), shown.getComponent().getClassName());
            // The started intent is replayed into a real LicenseActivity to check that its first
            // content child shows the not_licensed text.
            Activity licence = Robolectric.buildActivity(LicenseActivity.class, shown).setup().get();
            ViewGroup content = licence.findViewById(android.R.id.content);
            assertEquals(licence.getString(R.string.not_licensed), ((TextView) content.getChildAt(0)).getText().toString());
        }
    }
}
