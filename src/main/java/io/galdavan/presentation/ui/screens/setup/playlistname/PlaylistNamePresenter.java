/*
 * Presenter contract for the name screen: submit the entered name or cancel the step.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

interface PlaylistNamePresenter extends com.c.a.a.a.b.a.a_2<PlaylistNameView> {
    void submit();

    void cancel();
}
