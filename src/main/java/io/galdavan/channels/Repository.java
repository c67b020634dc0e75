/*
 * Declares access to channel data: progress updates as Observables keyed by playlist, Realm
 * queries and results over PlaylistSource and Category records, favourite toggling as a
 * Completable, record saving, and a shared status message with setter and getter.
 */
package io.galdavan.channels;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.PlaylistSource;

import java.util.List;

public interface Repository {

    Observable<Progress> observeProgressFiltered(String playlistName, Channel channel);

    String getStatusMessage();

    Observable<Progress> observeProgressOf(String playlistId);

    Observable<Progress> observeProgress(String playlistId);

    RealmQuery<PlaylistSource> findFavouriteRecords(String playlistId);

    RealmQuery<PlaylistSource> queryRecords(String playlistId, String pageTitle);

    PlaylistSource findRecord(String name);

    Completable updateFavorite(String channelName, boolean isFav);

    List<String> listPageTitles(Category playlist);

    RealmResults<Category> listPlaylists();

    Category getPlaylist(String playlistId);

    void saveRecord(String name, Channel channel, String description, List<PlaylistSource> playlistSources);

    void setStatusMessage(String message);

    void reset();

    /**
     * Progress value carried by the progress Observables; the constructor is package-private, so
     * only classes in this package create instances, while percent stays publicly writable.
     */
    class Progress {

        public int percent;

        Progress(int percent) {
            this.percent = percent;
        }
    }
}
