package io.galdavan.presentation.ui.screens.settings.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.channels.Repository;

import javax.inject.Provider;

/**
 * Asks PlaylistModule for a presenter on every get(), passing the current repository.
 */
public final class PlaylistPresenterFactory implements Factory<PlaylistPresenter> {
  private final PlaylistModule module;
  private final Provider<Repository> repository;

  public PlaylistPresenterFactory(PlaylistModule module, Provider<Repository> repository) { 
    assert module != null;
    this.module = module;
    assert repository != null;
    this.repository = repository;
  }

  @Override
  public PlaylistPresenter get() {
    return providePresenter();
  }

  /**
   * A null presenter from the module causes a NullPointerException instead of being returned.
   */
  public PlaylistPresenter providePresenter() {
    return Preconditions.<PlaylistPresenter>checkNotNull(
        module.providePresenter(repository.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<PlaylistPresenter> create(PlaylistModule module, Provider<Repository> repository) { 
    return new PlaylistPresenterFactory(module, repository);
  }
}
