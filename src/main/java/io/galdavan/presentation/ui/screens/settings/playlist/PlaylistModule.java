/*
 * Provides the playlist presenter by wrapping the given Repository in a new PlaylistPresenterImpl
 * on each call.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import io.galdavan.channels.Repository;

class PlaylistModule {
    PlaylistPresenter providePresenter(Repository repository) {
        return new PlaylistPresenterImpl(repository);
    }
}
