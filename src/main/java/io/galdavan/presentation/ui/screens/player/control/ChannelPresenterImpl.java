package io.galdavan.presentation.ui.screens.player.control;

import io.galdavan.channels.Repository;
import io.galdavan.presentation.ui.screens.BasePresenter;

/**
 * Looks a channel up by its id and hands it to the player view, which plays it (or shows the
 * no-data state when there is no such channel).
 */
class ChannelPresenterImpl extends BasePresenter<PlayerViewBinder> implements ChannelPresenter {
    private final Repository repository;

    ChannelPresenterImpl(Repository repository) {
        this.repository = repository;
    }

    @Override
    public void loadChannel(String channelId) {
        // When W_() returns null the lookup is skipped entirely.
        if (W_() != null) {
            // The result is passed on as is, even when no channel matches.
            W_().onChannelSelected(repository.findRecord(channelId));
        }
    }
}
