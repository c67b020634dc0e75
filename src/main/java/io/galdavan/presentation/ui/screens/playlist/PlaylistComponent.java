/*
 * Declares the single entry point that fills a PlaylistFragment's dependencies.
 */
package io.galdavan.presentation.ui.screens.playlist;

interface PlaylistComponent {
    void inject(PlaylistFragment fragment);
}
