/*
 * Dagger factory that combines ActivityModule and three injected providers into
 * SourceSetupPresenter instances. Construction only stores references, and all the work happens in
 * get().
 */
package io.galdavan.presentation.ui.screens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.data.store.ChannelRepository;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.PageLoader;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

/**
 * Builds a SourceSetupPresenter through ActivityModule.createSourceSetupPresenter, pulling every
 * dependency from its provider again on each get().
 */
public final class PlaylistsPresenterFactory implements Factory<SourceSetupPresenter> {
    private final ActivityModule module;
    /**
     * Each provider is asked again on every get(). Whether presenters share a repository or
     * loaders therefore depends on how these providers cache.
     */
    private final javax.inject.Provider<ChannelRepository> repositoryProvider;
    private final javax.inject.Provider<PageLoader> pageLoaderProvider;
    private final javax.inject.Provider<BitmapLoader> bitmapLoaderProvider;

    public PlaylistsPresenterFactory(
            ActivityModule module,
            javax.inject.Provider<ChannelRepository> repositoryProvider,
            javax.inject.Provider<PageLoader> pageLoaderProvider,
            javax.inject.Provider<BitmapLoader> bitmapLoaderProvider) {
        // These asserts are active only when assertions are enabled. Otherwise nulls are stored
        // and fail on the first get() instead of here.
        assert module != null;
        this.module = module;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert pageLoaderProvider != null;
        this.pageLoaderProvider = pageLoaderProvider;
        assert bitmapLoaderProvider != null;
        this.bitmapLoaderProvider = bitmapLoaderProvider;
    }

    @Override
    public SourceSetupPresenter get() {
        // Argument order matters: pageLoaderProvider fills the PageLoader slot and
        // bitmapLoaderProvider the BitmapLoader slot. A null result throws with this message.
        return Preconditions.checkNotNull(
                module.createSourceSetupPresenter(repositoryProvider.get(), pageLoaderProvider.get(), bitmapLoaderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point used by the generated component; it does the same as the constructor.
     */
    public static Factory<SourceSetupPresenter> create(
            ActivityModule module,
            javax.inject.Provider<ChannelRepository> repositoryProvider,
            javax.inject.Provider<PageLoader> pageLoaderProvider,
            javax.inject.Provider<BitmapLoader> bitmapLoaderProvider) {
        return new PlaylistsPresenterFactory(module, repositoryProvider, pageLoaderProvider, bitmapLoaderProvider);
    }
}
