package io.galdavan.database.model;

import io.realm.ac;
import io.realm.av;
import io.realm.internal.n;

/**
 * A single id and name pair, kept in the NameLookup entries.
 */
public class IdName extends ac implements av {

	private String name;
	private long id;

	public IdName() {
		if (this instanceof n) {
			((n) this).c();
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

	@Override
	public String a() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public long b() {
		return id;
	}
}
