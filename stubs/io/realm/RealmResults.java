// Stand-in for Realm Java's io.realm.RealmResults: the result of RealmQuery.findAll (a snapshot here;
// an auto-updating RealmRecyclerViewAdapter runs its query again after each transaction).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmModel> extends ArrayList<E> implements OrderedRealmCollection<E> {

	final RealmQuery<E> query;

	RealmResults(Collection<E> matches, RealmQuery<E> query) {
		super(matches);
		this.query = query;
	}

	/**
	 * No write transaction is needed here, unlike Realm, which throws outside one.
	 */
	public boolean deleteAllFromRealm() {
		if (isEmpty()) {
			return false;
		}
		Realm.deleteObjects(new ArrayList<Object>(this));
		clear();
		return true;
	}
}
