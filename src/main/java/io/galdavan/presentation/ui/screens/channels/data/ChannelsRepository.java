package io.galdavan.presentation.ui.screens.channels.data;

import io.galdavan.database.model.PlaylistSource;
import io.galdavan.presentation.ui.screens.channels.TabScreen;
import io.reactivex.Completable;
import io.realm.RealmQuery;

/**
 * Channel data of one page of the channels screen.
 */
public interface ChannelsRepository {

    /**
     * Returns a query that has not run yet, so callers can narrow it before findAll.
     */
    RealmQuery<PlaylistSource> query(TabScreen tabScreen);

    Completable updateFavorite(String channelName, boolean favorite);
}
