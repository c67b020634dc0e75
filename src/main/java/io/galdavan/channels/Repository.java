package io.galdavan.channels;

import io.b.b_2;
import io.b.f_2;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.Channel;
import io.galdavan.database.model.PlaylistSource;

import java.util.List;

/**
 * Channel data access. Most reads return Realm results, and progress is returned as streams.
 */
public interface Repository {

    f_2<Progress> observeProgressFiltered(String channelName, Channel filter);

    String getCurrentBookId();

    f_2<Progress> observeProgressOf(String channelName);

    f_2<Progress> observeProgress(String channelName);

    io.realm.af<PlaylistSource> findAllRecords(String page);

    io.realm.af<PlaylistSource> queryRecords(String page, String key);

    PlaylistSource findRecord(String page);

    b_2 updateFavorite(String channelName, boolean isFav);

    List<String> listPageTitles(Category channel);

    io.realm.ah<Category> listBooks();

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
