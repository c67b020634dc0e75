/*
 * Declares what the presenter needs from the name screen: read the name, deliver a result or skip.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

interface PlaylistNameView {
    void showResult(PlaylistNameResult result);

    String getName();

    void skip();
}
