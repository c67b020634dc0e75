/*
 * Builds a navigation injection component for one activity, wiring the navigation, activity and
 * preferences-store modules around that same activity instance.
 */
package io.galdavan.presentation.ui.screens.navigation;

import android.app.Activity;

import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class NavigationComponents {
    /**
     * Each call makes a fresh component and fresh modules, so nothing is shared between
     * activities.
     */
    public static NavigationComponent create(Activity activity) {
        return NavigationComponentImpl.builder()
                .navigationModule(new NavigationModule(activity))
                .activityModule(new ActivityModule(activity))
                .preferencesStoreModule(new PreferencesStoreModule(activity))
                .build();
    }
}
