package io.galdavan.prefs;

/**
 * Dagger factory that asks the module for a PreferencesStore on every get, so each call builds a
 * new store, and checkNotNull rejects a null result with a NullPointerException.
 */
public final class PreferencesStoreModule_Factory implements dagger.internal.Factory<PreferencesStore> {
	private final PreferencesStoreModule module;

	public PreferencesStoreModule_Factory(PreferencesStoreModule module) {
		assert module != null;
		this.module = module;
	}

	@Override
	public PreferencesStore get() {
		return dagger.internal.Preconditions.checkNotNull(
				module.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static dagger.internal.Factory<PreferencesStore> create(PreferencesStoreModule module) {
		return new PreferencesStoreModule_Factory(module);
	}
}
