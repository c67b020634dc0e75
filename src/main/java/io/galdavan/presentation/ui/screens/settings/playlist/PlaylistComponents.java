/*
 * Gives an activity a ready PlaylistInjector by building a new PlaylistComponent around an
 * ActivityModule for that activity; each call builds a separate component.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import android.app.Activity;

import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class PlaylistComponents {
    public static PlaylistInjector createInjector(Activity activity) {
        return PlaylistComponent.builder()
                .setActivityModule(new ActivityModule(activity))
                .build();
    }
}
