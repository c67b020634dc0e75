/*
 * Supplies the settings presenter and adapter. The adapter is built with the context given at
 * construction, which SettingsComponentFactory passes as the Activity. The presenter gets its
 * repository and preferences store from the component's other providers.
 */
package io.galdavan.presentation.ui.screens.settings;

import android.content.Context;

import io.galdavan.channels.Repository;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.presentation.ui.adapters.SettingsAdapter;

class SettingsModule {

    private final Context context;

    SettingsModule(Context context) {
        this.context = context;
    }

    SettingsPresenter providePresenter(Repository playlistRepository,
                                       PreferencesStore settingsPreferences) {
        return new SettingsPresenterImpl(playlistRepository, settingsPreferences);
    }

    SettingsAdapter provideAdapter() {
        return new SettingsAdapter(context);
    }
}
