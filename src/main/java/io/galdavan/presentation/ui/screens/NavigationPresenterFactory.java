/*
 * Dagger factory that passes DialogManager requests to ActivityModule.
 */
package io.galdavan.presentation.ui.screens;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.presentation.ui.utils.DialogManager;

/**
 * Each get() calls ActivityModule.createDialogManager(), so every call yields a new DialogManager.
 */
public final class NavigationPresenterFactory implements Factory<DialogManager> {
    private final ActivityModule module;

    public NavigationPresenterFactory(ActivityModule module) {
        // Asserts run only when assertions are enabled. Otherwise a null module surfaces as an
        // exception on the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public DialogManager get() {
        // A null from the module becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(module.createDialogManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DialogManager> create(ActivityModule module) {
        return new NavigationPresenterFactory(module);
    }
}
