/*
 * Starts Realm from an Android context and installs a default configuration that deletes the
 * stored data instead of migrating it when the schema changes; this must run before any
 * Realm.getDefaultInstance() call.
 */
package io.galdavan.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmInitializer {

	public static void init(Context context) {
		Realm.init(context);
		Realm.setDefaultConfiguration(defaultConfiguration());
	}

	private static RealmConfiguration defaultConfiguration() {
		RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
		configBuilder.deleteRealmIfMigrationNeeded();
		return configBuilder.build();
	}
}
