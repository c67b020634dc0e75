/*
 * Realm model holding a list of IdName entries that maps ids to names. addEntry creates the list
 * on first use, and the static nameForId reads the first stored NameLookup from the default Realm
 * and scans its entries.
 */
package io.galdavan.database.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

public class NameLookup extends RealmObject {

	private RealmList<IdName> entries;

	public NameLookup() {
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}

	public RealmList<IdName> getEntries() {
		return realmGet$entries();
	}

	public void updateEntries(RealmList<IdName> entries) {
		setEntries(entries);
	}

	public void addEntry(IdName idName) {
		if (realmGet$entries() == null) {
			setEntries(new RealmList<IdName>());
		}

		realmGet$entries().add(idName);
	}

	/**
	 * Returns the name of the first entry with a matching id, or an empty string when none
	 * matches; try-with-resources closes the Realm on both returns.
	 */
	public static String nameForId(long id) {
		try (Realm realm = Realm.getDefaultInstance()) {
			NameLookup nameLookup = realm
					.where(NameLookup.class).findFirst();

			List<IdName> idNameList = nameLookup.getEntries();

			for (int i = 0; i < idNameList.size(); i++) {
				if (idNameList.get(i).getId() == id) {
					return idNameList.get(i).getName();
				}
			}

			return "";
		}
	}

	public RealmList realmGet$entries() {
		return entries;
	}

	public void setEntries(RealmList entries) {
		this.entries = entries;
	}
}
