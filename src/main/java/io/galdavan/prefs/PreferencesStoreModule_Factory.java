package io.galdavan.prefs;

/**
 * Produces the store from the module and refuses a null result with the given message.
 */
public final class PreferencesStoreModule_Factory implements a.a.a_2 {
	private final PreferencesStoreModule module;

	@Override
	public Object b() {
		return get();
	}

	public PreferencesStoreModule_Factory(PreferencesStoreModule module) {
		assert module != null;
		this.module = module;
	}

	/**
	 * Every call goes through provideStore, so each call gets a new store instance.
	 */
	public PreferencesStore get() {
		return a.a.b_2.a(
				module.provideStore(), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static a.a.a_2<PreferencesStore> create(PreferencesStoreModule module) {
		return new PreferencesStoreModule_Factory(module);
	}
}
