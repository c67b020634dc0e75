/*
 * Adapts PlaylistNameModule.providePresenter() to a Dagger Factory, so each get() calls the module
 * again.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlaylistNameModule_ProvidePresenterFactory implements Factory<PlaylistNamePresenter> {
    private final PlaylistNameModule module;

    public PlaylistNameModule_ProvidePresenterFactory(PlaylistNameModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PlaylistNamePresenter get() {
        // A null from the module is rejected with a NullPointerException carrying this message, so
        // it is never injected.
        return Preconditions.checkNotNull(module.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlaylistNamePresenter> create(PlaylistNameModule module) {
        return new PlaylistNameModule_ProvidePresenterFactory(module);
    }
}
