package io.galdavan.channels;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.PlaylistSource;

import java.util.List;

/**
 * Channel data access. Most reads return Realm results, and progress is returned as streams.
 */
public interface Repository {

    Observable<Progress> observeProgressFiltered(String channelName, Channel filter);

    String getCurrentBookId();

    Observable<Progress> observeProgressOf(String channelName);

    Observable<Progress> observeProgress(String channelName);

    RealmQuery<PlaylistSource> findAllRecords(String page);

    RealmQuery<PlaylistSource> queryRecords(String page, String key);

    PlaylistSource findRecord(String page);

    Completable updateFavorite(String channelName, boolean isFav);

    List<String> listPageTitles(Category channel);

    RealmResults<Category> listBooks();

    Category getBook(String channelName);

    void saveRecord(String listName, Channel channel, String key, List<PlaylistSource> data);

    void deleteBook(String cid);

    void reset();

    /**
     * Progress value passed out through the observe streams. The constructor is package-private,
     * so only code in this package creates one.
     */
    class Progress {

        public int percent;

        Progress(int pg) {
            this.percent = pg;
        }
    }
}
