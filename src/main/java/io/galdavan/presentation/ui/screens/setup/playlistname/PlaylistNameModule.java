/*
 * Supplies the presenter, returning a new PlaylistNamePresenterImpl on every call.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

class PlaylistNameModule {
    PlaylistNamePresenter providePresenter() {
        return new PlaylistNamePresenterImpl();
    }
}
