package io.galdavan.presentation.ui.screens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.data.store.ChannelRepository;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.PageLoader;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

/**
 * Builds a SourceSetupPresenter through ActivityModule.createLoader, pulling every dependency from
 * its provider again on each get().
 */
public final class PlaylistsPresenterFactory implements Factory<SourceSetupPresenter> {
    private final ActivityModule module;
    private final javax.inject.Provider<ChannelRepository> repositoryProvider;
    private final javax.inject.Provider<PageLoader> userProvider;
    private final javax.inject.Provider<BitmapLoader> accountProvider;

    public PlaylistsPresenterFactory(
            ActivityModule module,
            javax.inject.Provider<ChannelRepository> repositoryProvider,
            javax.inject.Provider<PageLoader> userProvider,
            javax.inject.Provider<BitmapLoader> accountProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails
        // later in get().
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert userProvider != null;
        this.userProvider = userProvider;
        assert accountProvider != null;
        this.accountProvider = accountProvider;
    }

    @Override
    public SourceSetupPresenter get() {
        // Argument order matters: userProvider fills the PageLoader slot and accountProvider the
        // BitmapLoader slot. A null result throws with this message.
        return Preconditions.checkNotNull(
                module.createLoader(repositoryProvider.get(), userProvider.get(), accountProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SourceSetupPresenter> create(
            ActivityModule module,
            javax.inject.Provider<ChannelRepository> repositoryProvider,
            javax.inject.Provider<PageLoader> userProvider,
            javax.inject.Provider<BitmapLoader> accountProvider) {
        return new PlaylistsPresenterFactory(module, repositoryProvider, userProvider, accountProvider);
    }
}
