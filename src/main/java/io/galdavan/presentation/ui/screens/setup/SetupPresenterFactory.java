/*
 * Supplies setup presenters for injection: each get() asks the module for a presenter built around
 * a repository freshly taken from the provider, so every call yields a new presenter.
 */
package io.galdavan.presentation.ui.screens.setup;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.channels.Repository;

public final class SetupPresenterFactory implements Factory<SetupPresenter> {
    private final SetupModule module;
    private final Provider<Repository> repositoryProvider;

    public SetupPresenterFactory(SetupModule module, Provider<Repository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SetupPresenter get() {
        // A null from the module throws a NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(module.providePresenter(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SetupPresenter> create(SetupModule module, Provider<Repository> repositoryProvider) {
        return new SetupPresenterFactory(module, repositoryProvider);
    }
}
