package io.galdavan.presentation.ui.screens.player.control;

import io.galdavan.channels.Repository;

/**
 * Supplies the channel presenter used by the player controls.
 */
class PlaylistModule {
    /**
     * Creates a new channel presenter on each call.
     */
    ChannelPresenter providePresenter(Repository repository) {
        // The repository is passed straight in; nothing is cached between calls.
        return new ChannelPresenterImpl(repository);
    }
}
