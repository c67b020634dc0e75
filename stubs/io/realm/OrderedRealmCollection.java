// Stand-in for Realm Java's io.realm.OrderedRealmCollection: the list type RealmRecyclerViewAdapter shows.
package io.realm;

import java.util.List;

/**
 * Adds nothing to List, unlike Realm's, which adds first, last, sort and delete methods.
 */
public interface OrderedRealmCollection<E> extends List<E> {
}
