/*
 * Dagger factory that passes Formatter requests to ActivityModule without caching.
 */
package io.galdavan.presentation.ui.screens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.presentation.ui.utils.Formatter;

/**
 * Each get() calls ActivityModule.createFormatter(), so every call yields a new Formatter.
 */
public final class ProvideSettingsFactory implements Factory<Formatter> {
    private final ActivityModule module;

    public ProvideSettingsFactory(ActivityModule module) {
        // Checked only when assertions are enabled. Otherwise a null module fails on the first
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Formatter get() {
        // A null Formatter from the module throws a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.createFormatter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Formatter> create(ActivityModule module) {
        return new ProvideSettingsFactory(module);
    }
}
