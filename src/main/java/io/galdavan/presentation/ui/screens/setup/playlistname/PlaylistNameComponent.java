/*
 * Declares the single call that fills a PlaylistNameFragment's dependencies.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

interface PlaylistNameComponent {

    void injectMembers(PlaylistNameFragment screen);
}
