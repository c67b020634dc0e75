/*
 * Supplies a ChannelPresenter by calling PlaylistModule with the current Repository.
 * PlaylistModule constructs a ChannelPresenterImpl on each call, so every get() returns a new
 * presenter.
 */
package io.galdavan.presentation.ui.screens.player.control;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.channels.Repository;

import javax.inject.Provider;

/**
 * Asks PlaylistModule for a channel presenter on every get(), passing the current repository.
 */
public final class MenuAdapterFactory implements Factory<ChannelPresenter> {
  private final PlaylistModule module;
  private final Provider<Repository> repository;

  public MenuAdapterFactory(PlaylistModule module, Provider<Repository> repository) {
    this.module = module;
    this.repository = repository;
  }

  @Override
  public ChannelPresenter get() {
    // The repository provider is consulted on each call. A null presenter raises
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(repository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChannelPresenter> create(PlaylistModule module, Provider<Repository> repository) {
    return new MenuAdapterFactory(module, repository);
  }
}
