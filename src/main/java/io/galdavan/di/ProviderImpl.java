/*
 * Provider implementation holding the PreferencesStore it is constructed with.
 */
package io.galdavan.di;

import io.galdavan.prefs.PreferencesStore;

class ProviderImpl implements Provider {

    private final PreferencesStore store;

    ProviderImpl(PreferencesStore store) {
        this.store = store;
    }

}
