/*
 * Realm model that pairs a numeric id with a name and serves as one entry in NameLookup; the
 * update methods forward to the plain setters, and the getters read through realmGet$.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class IdName extends RealmObject {

	private String name;
	private long id;

	public IdName() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getName() {
		return realmGet$name();
	}

	public void updateName(String name) {
		setName(name);
	}

	public long getId() {
		return realmGet$id();
	}

	public void updateId(long id) {
		setId(id);
	}

	public String realmGet$name() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long realmGet$id() {
		return id;
	}
}
