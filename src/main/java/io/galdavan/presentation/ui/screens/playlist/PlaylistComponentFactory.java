/*
 * Builds the playlist screen's injector from an activity, supplying the four modules the Dagger
 * builder requires.
 */
package io.galdavan.presentation.ui.screens.playlist;

import android.app.Activity;

import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.setup.SetupModule;

public abstract class PlaylistComponentFactory {
    /**
     * Each call creates a new builder, new modules and so a new component.
     */
    public static PlaylistComponent create(Activity activity) {
        return DaggerPlaylistComponent.builder()
                .setPlaylistModule(new MenuModule(activity))
                .setStorageModule(new PreferencesStoreModule(activity))
                .setActivityModule(new ActivityModule(activity))
                .setSetupModule(new SetupModule(activity))
                .build();
    }
}
