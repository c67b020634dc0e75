/*
 * Module method wrapping the given PreferencesStore in a new ProviderImpl.
 */
package io.galdavan.di;

import io.galdavan.prefs.PreferencesStore;

public class ProviderModule {

    Provider createProvider(PreferencesStore store) {
        return new ProviderImpl(store);
    }

}
