// Stand-in for Realm Java's io.realm.RealmResults: the result of RealmQuery.findAll (a snapshot here).
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E extends RealmModel> extends ArrayList<E> implements OrderedRealmCollection<E> {

	RealmResults(Collection<E> matches) {
		super(matches);
	}

	public boolean deleteAllFromRealm() {
		if (isEmpty()) {
			return false;
		}
		Realm.deleteObjects(new ArrayList<Object>(this));
		clear();
		return true;
	}
}
