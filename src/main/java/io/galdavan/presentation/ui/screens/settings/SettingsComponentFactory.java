/*
 * Builds a settings component from one Activity, which backs the settings, activity and
 * preferences-store modules; the builder supplies defaults for the rest.
 */
package io.galdavan.presentation.ui.screens.settings;

import android.app.Activity;

import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class SettingsComponentFactory {

    public static SettingsComponent create(Activity activity) {
        return SettingsComponentImpl
                .builder()
                .settingsModule(new SettingsModule(activity))
                .activityModule(new ActivityModule(activity))
                .preferencesStoreModule(new PreferencesStoreModule(activity))
                .build();
    }
}
