package io.galdavan.database;

import android.content.Context;

import io.realm.u;
import io.realm.x;

public class RealmInitializer {

	public static void init(Context context) {
		// Must run before building the configuration.
		u.a(context);
		u.c(defaultConfiguration());
	}

	private static x defaultConfiguration() {
		x.a_2 configBuilder = new x.a_2();
		configBuilder.a();
		return configBuilder.b();
	}
}
