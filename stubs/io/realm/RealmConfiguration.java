// Stand-in for Realm Java's io.realm.RealmConfiguration. The in-memory store needs no settings.
package io.realm;

public class RealmConfiguration {

	RealmConfiguration() {
	}

	public static class Builder {

		public Builder() {
		}

		public Builder deleteRealmIfMigrationNeeded() {
			return this;
		}

		public RealmConfiguration build() {
			return new RealmConfiguration();
		}
	}
}
