/*
 * Wraps NavigationModule's router method as a provider. Each get returns a new router from the
 * module, and a null result raises a NullPointerException with the given message.
 */
package io.galdavan.presentation.ui.screens.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigationModule_ProvideRouterFactory implements Factory {
    private final NavigationModule module;

    public NavigationModule_ProvideRouterFactory(NavigationModule module) {
        // Checked only when assertions are enabled with -ea.
        assert module != null;
        this.module = module;
    }

    public NavigationDrawerPresenter provideRouter() {
        return Preconditions.checkNotNull(module.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NavigationDrawerPresenter> create(
            NavigationModule module) {
        return new NavigationModule_ProvideRouterFactory(module);
    }

    @Override
    public Object get() {
        return provideRouter();
    }
}
