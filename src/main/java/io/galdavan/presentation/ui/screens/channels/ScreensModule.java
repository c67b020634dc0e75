/*
 * Dagger module-style source of the channels screen's objects. Each method builds a new instance,
 * and only the adapter uses the Context given at construction.
 */
package io.galdavan.presentation.ui.screens.channels;

import android.content.Context;

import io.galdavan.prefs.PreferencesStore;
import io.galdavan.channels.Repository;
import io.galdavan.di.Provider;
import io.galdavan.presentation.ui.adapters.ChannelAdapter;
import io.galdavan.presentation.ui.screens.channels.data.ChannelsRepository;
import io.galdavan.presentation.ui.screens.channels.data.ChannelsRepositoryImpl;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.Formatter;

class ScreensModule {
    private final Context context;

    ScreensModule(Context context) {
        this.context = context;
    }

    ChannelsRepository provideRepository(Repository playlistRepository) {
        return new ChannelsRepositoryImpl(playlistRepository);
    }

    ChannelsPresenterContract providePresenter(Repository repository, PreferencesStore timestampStore, Provider provider) {
        return new ChannelsPresenter(repository, timestampStore, provider);
    }

    ChannelAdapter provideAdapter(AppState appState, Formatter formatter, Provider provider) {
        // The adapter gets the module's Context, the injected AppState, Formatter and Provider,
        // and null as its last constructor argument.
        return new ChannelAdapter(context, appState, formatter, provider, null);
    }
}
