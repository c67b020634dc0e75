/*
 * Adapts the app-wide channel Repository to the channels screen. Each call is passed straight
 * through.
 */
package io.galdavan.presentation.ui.screens.channels.data;

import io.galdavan.channels.Repository;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.presentation.ui.screens.channels.TabScreen;
import io.reactivex.Completable;
import io.realm.RealmQuery;

public class ChannelsRepositoryImpl implements ChannelsRepository {
    private final Repository repository;

    public ChannelsRepositoryImpl(Repository repository) {
        this.repository = repository;
    }

    @Override
    public RealmQuery<PlaylistSource> query(TabScreen tabScreen) {
        // The tab object chooses how the repository is queried. This class adds no filtering of
        // its own.
        return tabScreen.query(repository);
    }

    @Override
    public Completable updateFavorite(String channelName, boolean favorite) {
        // Returns the repository's Completable unchanged, so the caller must subscribe for
        // anything to happen.
        return repository.updateFavorite(channelName, favorite);
    }
}
