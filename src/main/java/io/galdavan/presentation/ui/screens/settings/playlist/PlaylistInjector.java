/*
 * Lets a PlaylistBaseActivity receive its dependencies without knowing which concrete component
 * supplies them.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

public interface PlaylistInjector {
    void inject(PlaylistBaseActivity activity);
}
