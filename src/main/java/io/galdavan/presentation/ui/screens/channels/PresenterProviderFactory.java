/*
 * Supplies ChannelsPresenterContract instances for Dagger's Factory interface. On each get() it
 * takes a Repository, a PreferencesStore and a Provider from their providers and passes them to
 * ScreensModule.providePresenter, which builds a new ChannelsPresenter. Because nothing is cached,
 * every call gives a separate presenter with its own playlistId state.
 */
package io.galdavan.presentation.ui.screens.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.channels.Repository;
import javax.inject.Provider;

public final class PresenterProviderFactory implements Factory<ChannelsPresenterContract> {
    private final ScreensModule module;
    private final Provider<Repository> repositoryProvider;
    private final Provider<PreferencesStore> timestampStoreProvider;
    private final Provider<io.galdavan.di.Provider> providerProvider;

    /**
     * The asserts only take effect when assertions are enabled; without them a null argument fails
     * only once get() is called.
     */
    public PresenterProviderFactory(ScreensModule module, Provider<Repository> repositoryProvider, Provider<PreferencesStore> timestampStoreProvider, Provider<io.galdavan.di.Provider> providerProvider) {
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert timestampStoreProvider != null;
        this.timestampStoreProvider = timestampStoreProvider;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }

    public ChannelsPresenterContract get() {
        return this.providePresenter();
    }

    public ChannelsPresenterContract providePresenter() {
        // checkNotNull turns a null module result into a NullPointerException carrying this
        // message, so callers never receive a null presenter.
        return Preconditions.checkNotNull(this.module.providePresenter(this.repositoryProvider.get(), this.timestampStoreProvider.get(), this.providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelsPresenterContract> create(ScreensModule module, Provider<Repository> repositoryProvider, Provider<PreferencesStore> timestampStoreProvider, Provider<io.galdavan.di.Provider> providerProvider) {
        return new PresenterProviderFactory(module, repositoryProvider, timestampStoreProvider, providerProvider);
    }
}
