/*
 * Declares the inject(PlayerFragment) call; PlayerInjection.create returns an implementation of
 * it.
 */
package io.galdavan.presentation.ui.screens.player.control;

public interface PlayerFragmentInjector {
    void inject(PlayerFragment fragment);
}
