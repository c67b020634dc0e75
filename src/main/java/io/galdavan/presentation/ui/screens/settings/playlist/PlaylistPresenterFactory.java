/*
 * Supplies a PlaylistPresenter for Dagger by taking a Repository from its provider and passing it
 * to PlaylistModule.providePresenter on every get(). It throws a NullPointerException if the
 * module returns null.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.galdavan.channels.Repository;

import javax.inject.Provider;

public final class PlaylistPresenterFactory implements Factory<PlaylistPresenter> {
  private final PlaylistModule module;
  private final Provider<Repository> repositoryProvider;

  /**
   * The asserts only check the arguments when assertions are enabled at run time.
   */
  public PlaylistPresenterFactory(PlaylistModule module, Provider<Repository> repositoryProvider) { 
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PlaylistPresenter get() {
    return providePresenter();
  }

  public PlaylistPresenter providePresenter() {
    return Preconditions.<PlaylistPresenter>checkNotNull(
        module.providePresenter(repositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");  
  }

  public static Factory<PlaylistPresenter> create(PlaylistModule module, Provider<Repository> repositoryProvider) { 
    return new PlaylistPresenterFactory(module, repositoryProvider);
  }
}
