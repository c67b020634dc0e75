/*
 * Dagger factory that passes AppState requests to ActivityModule without caching.
 */
package io.galdavan.presentation.ui.screens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.presentation.ui.utils.AppState;

/**
 * Each get() calls ActivityModule.createAppState(), so every call yields a new AppState.
 */
public final class ScreenStateFactory implements Factory<AppState> {
    private final ActivityModule module;

    public ScreenStateFactory(ActivityModule module) {
        // Checked only when assertions are enabled. Otherwise a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public AppState get() {
        // A null AppState from the module throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.createAppState(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppState> create(ActivityModule module) {
        return new ScreenStateFactory(module);
    }
}
