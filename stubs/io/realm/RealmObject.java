// Stand-in for Realm Java's io.realm.RealmObject: the base of the stored models. An object is managed
// once stored in the in-memory Realm and becomes invalid when deleted from it.
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

	boolean managed;
	boolean deleted;

	public boolean isValid() {
		return !deleted;
	}

	/**
	 * No write transaction is needed here, unlike Realm, which throws outside one.
	 */
	public void deleteFromRealm() {
		if (!managed) {
			throw new IllegalStateException("Object not managed by Realm");
		}
		Realm.deleteObjects(Collections.singletonList(this));
	}
}
