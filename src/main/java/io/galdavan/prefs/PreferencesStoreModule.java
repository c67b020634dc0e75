/*
 * Module that keeps the context and builds a new PreferencesStoreImpl from it on each provideStore
 * call.
 */
package io.galdavan.prefs;

import android.content.Context;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class PreferencesStoreModule {
	private final Context context;

	public PreferencesStoreModule(Context context) {
		this.context = context;
	}

	PreferencesStore provideStore() {
		return new PreferencesStoreImpl(context);
	}
}
