package io.galdavan.database.model;

import io.realm.ac;
import io.realm.bf;
import io.realm.internal.n;
import io.realm.u;
import io.realm.y;

import java.util.List;

public class NameLookup extends ac implements bf {

	private y<IdName> entries;

	public NameLookup() {
		if (this instanceof n) {
			((n) this).c();
		}
	}

	public y<IdName> getEntries() {
		return a();
	}

	public void updateEntries(y<IdName> entries) {
		setEntries(entries);
	}

	/**
	 * The list is created lazily on the first add.
	 */
	public void addEntry(IdName idName) {
		if (a() == null) {
			setEntries(new y<IdName>());
		}

		a().add(idName);
	}

	/**
	 * Reads the first NameLookup; if none exists, getEntries throws NullPointerException.
	 */
	public static String nameForId(long id) {
		NameLookup nameLookup = u.n()
				.a(NameLookup.class).d();

		List<IdName> idNameList = nameLookup.getEntries();

		for (int i = 0; i < idNameList.size(); i++) {
			if (idNameList.get(i).getId() == id) {
				return idNameList.get(i).getName();
			}
		}

		// Returns an empty string, not null, when the id is not found.
		return "";
	}

	@Override
	public y a() {
		return entries;
	}

	public void setEntries(y entries) {
		this.entries = entries;
	}
}
