/*
 * Creates a playlist name component for the given activity by wrapping it in an ActivityModule;
 * the presenter module stays at its default.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import android.app.Activity;

import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class PlaylistNameComponentFactory {

    public static PlaylistNameComponent create(Activity activity) {
        return DaggerPlaylistNameComponent.builder()
                .activityModule(new ActivityModule(activity))
                .build();
    }
}
