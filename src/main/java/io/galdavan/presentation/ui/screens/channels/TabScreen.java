/*
 * Serializable description of which PlaylistSource records a tab shows, turned into a Realm query
 * against a Repository. The three factory methods choose between a key/value lookup through
 * queryRecords and a favourites lookup. The private constructor limits subclasses to the nested
 * ones.
 */
package io.galdavan.presentation.ui.screens.channels;

import io.galdavan.database.model.PlaylistSource;
import io.galdavan.channels.Repository;

import java.io.Serializable;

public abstract class TabScreen implements Serializable {

    static TabScreen keyValue(String key, String value) {
        return new KeyValueQuery(key, value);
    }

    private TabScreen() {}

    static TabScreen byKey(String value) {
        // The single argument becomes the key and the second key is null, so queryRecords(value,
        // null) runs.
        return new KeyValueQuery(value, null);
    }

    /**
     * Uses findFavouriteRecords with the single argument as its key.
     */
    static TabScreen byId(String key) {
        return new SingleKeyQuery(key);
    }

    public abstract io.realm.RealmQuery<PlaylistSource> query(Repository repository);

    /**
     * Fields here must stay serializable because TabScreen is Serializable; both subclasses keep
     * only Strings.
     */
    private static abstract class KeyQuery extends TabScreen {
        final String key;

        private KeyQuery(String key) {
            this.key = key;
        }
    }

    static class SingleKeyQuery extends KeyQuery {
        private SingleKeyQuery(String key) {
            super(key);
        }

        @Override
        public io.realm.RealmQuery<PlaylistSource> query(Repository repository) {
            return repository.findFavouriteRecords(key);
        }
    }

    static class KeyValueQuery extends KeyQuery {
        private final String secondKey;

        private KeyValueQuery(String key, String value) {
            super(key);
            secondKey = value;
        }

        @Override
        public io.realm.RealmQuery<PlaylistSource> query(Repository repository) {
            return repository.queryRecords(key, secondKey);
        }
    }
}
