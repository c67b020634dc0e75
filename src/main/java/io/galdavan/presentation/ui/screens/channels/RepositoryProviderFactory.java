/*
 * Supplies ChannelsRepository for Dagger's Factory interface by passing a Repository from its
 * provider to ScreensModule.provideRepository, which wraps it in a new ChannelsRepositoryImpl on
 * every get().
 */
package io.galdavan.presentation.ui.screens.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.channels.Repository;
import io.galdavan.presentation.ui.screens.channels.data.ChannelsRepository;
import javax.inject.Provider;

public final class RepositoryProviderFactory implements Factory<ChannelsRepository> {
    private final ScreensModule module;
    private final Provider<Repository> playlistRepositoryProvider;

    public RepositoryProviderFactory(ScreensModule module, Provider<Repository> playlistRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert playlistRepositoryProvider != null;
        this.playlistRepositoryProvider = playlistRepositoryProvider;
    }

    public ChannelsRepository get() {
        return this.provideRepository();
    }

    public ChannelsRepository provideRepository() {
        // A null module result becomes a NullPointerException with this message rather than a null
        // return.
        return Preconditions.checkNotNull(this.module.provideRepository(this.playlistRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelsRepository> create(ScreensModule module, Provider<Repository> playlistRepositoryProvider) {
        return new RepositoryProviderFactory(module, playlistRepositoryProvider);
    }
}
