/*
 * Turns the entered name into a result, with blank names becoming null.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

class PlaylistNamePresenterImpl extends com.c.a.a.a.b.a.d_2<PlaylistNameView> implements PlaylistNamePresenter {

    @Override
    public void submit() {
        final PlaylistNameView view = W_();

        String name = view.getName();

        // Whitespace-only input such as "   " becomes null. Names that are not blank keep their
        // spaces, so " abc " is submitted unchanged.
        if (name != null && name.trim().isEmpty())
            name = null;

        view.showResult(new PlaylistNameResult(name));
    }

    @Override
    public void cancel() {
        W_().skip();
    }

}
