/*
 * Builds a new ScreenComponent for one activity, giving all three required modules that same
 * activity. Leaving out any of these setters would make build() throw IllegalStateException.
 */
package io.galdavan.presentation.ui.screens.channels;

import android.app.Activity;

import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class ScreenComponents {

    public static ScreenComponent createComponent(Activity activity) {
        return DaggerScreenComponent.builder()
                .setScreensModule(new ScreensModule(activity))
                .setActivityModule(new ActivityModule(activity))
                .setPreferencesStoreModule(new PreferencesStoreModule(activity))
                .build();
    }
}
