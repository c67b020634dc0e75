// Stand-in for Realm Java's io.realm.RealmList: a list of models that can be queried. Objects deleted
// from the Realm are taken out of the lists that hold them.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> implements OrderedRealmCollection<E> {

	public RealmList() {
	}

	public RealmQuery<E> where() {
		return new RealmQuery<>(null, this);
	}

	public E first() {
		if (isEmpty()) {
			throw new IndexOutOfBoundsException("The list is empty.");
		}
		return get(0);
	}
}
