package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A single id and name pair, kept in the NameLookup entries.
 */
public class IdName extends RealmObject {

	private String name;
	private long id;

	public IdName() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public String getName() {
		return a();
	}

	public void updateName(String name) {
		setName(name);
	}

	public long getId() {
		return b();
	}

	public void updateId(long id) {
		setId(id);
	}

	public String a() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long b() {
		return id;
	}
}
