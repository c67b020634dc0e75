/*
 * Screen logic for editing one playlist. It injects its dialog manager, toolbar helper and
 * presenter, asks the presenter to load the playlist for playlistId, and keeps the returned
 * Category so it can fill three text views. Each edit method opens an input dialog prefilled from
 * a text view and passes the entered text to savePlaylist in a single argument slot, leaving the
 * other slots empty. The view fields and playlistId are not assigned here; a subclass must set
 * them before setupToolbar or the edit methods run.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import io.galdavan.app.R;
import io.galdavan.database.model.Category;
import io.galdavan.presentation.ui.screens.BaseActivity;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;

@SuppressLint("Registered")
public class PlaylistBaseActivity extends BaseActivity implements PlaylistView {
    protected DialogManager dialogHelper;
    protected AppState toolbarHelper;
    protected io.galdavan.presentation.ui.screens.settings.playlist.PlaylistPresenter presenter;

    protected String playlistId;

    protected Toolbar toolbar;

    protected TextView nameTextView;
    protected TextView urlTextView;
    protected TextView xmlUrlTextView;

    private Category playlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first: dialogHelper and presenter stay null until inject fills them,
        // and the next two lines use both.
        PlaylistComponents.createInjector(this).inject(this);
        setDialogManager(dialogHelper);
        presenterBinder.bind(presenter, this);
        super.onCreate(savedInstanceState);
        // In SettingsPlaylistActivity_ the intent extras are read before this onCreate runs; if no
        // playlistId extra was passed, null is handed to the repository.
        presenter.loadPlaylist(playlistId);
    }

    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        if (toolbarHelper != null) {
            toolbarHelper.updateToolbarVisibility(toolbar);
        }
        // Fills the text views only if showPlaylist has already stored a playlist; otherwise it
        // leaves them unchanged.
        refreshView();
    }

    protected void editName() {
        dialogHelper.showInputDialogRes(R.string.Edit_Playlist, R.string.Edit_Name, nameTextView.getText().toString(),
                (dialog, which) -> {
                    EditText description = ((android.support.v7.app.AlertDialog) dialog).findViewById(android.R.id.text1);
                    // Only the name slot is filled. savePlaylist then keeps the current
                    // description only if the entered text is empty, and with all four channel
                    // strings empty it changes no channel field.
                    presenter.savePlaylist(playlistId, playlist, description.getText().toString(), "", "", "", "");
                });
    }

    protected void editUrl() {
        dialogHelper.showInputDialogRes(R.string.Edit_Playlist, R.string.playlist_url_hint, urlTextView.getText().toString(),
                (dialog, which) -> {
                    EditText url = ((android.support.v7.app.AlertDialog) dialog).findViewById(android.R.id.text1);
                    presenter.savePlaylist(playlistId, playlist, "", url.getText().toString(), "", "", "");

                });
    }

    protected void editXml() {
        dialogHelper.showInputDialogRes(R.string.Edit_Playlist, R.string.Edit_XML, xmlUrlTextView.getText().toString(),
                (dialog, which) -> {
                    EditText xml = ((android.support.v7.app.AlertDialog) dialog).findViewById(android.R.id.text1);
                    // The entered text goes into the fourth string slot, streamUrl; savePlaylist
                    // applies it because the channelName and logoUrl slots before it are empty.
                    presenter.savePlaylist(playlistId, playlist, "", "", "", xml.getText().toString(), "");
                });
    }

    @Override
    public void showPlaylist(Category playlist) {
        this.playlist = playlist;
    }

    @Override
    public void refreshView() {
        // Before showPlaylist is called the playlist is null and nothing is shown. The url view
        // shows the channel name and falls back to the logo URL; the xml view shows the stream URL
        // and falls back to the tvg id.
        if (playlist != null) {
            nameTextView.setText(playlist.getDescription());
            if (playlist.getChannel() != null) {
                if (playlist.getChannel().getName() != null) {
                    urlTextView.setText(playlist.getChannel().getName());
                } else if (playlist.getChannel().getLogoUrl() != null) {
                    urlTextView.setText(playlist.getChannel().getLogoUrl());
                }
                if (playlist.getChannel().getStreamUrl() != null) {
                    xmlUrlTextView.setText(playlist.getChannel().getStreamUrl());
                } else if (playlist.getChannel().getTvgId() != null) {
                    xmlUrlTextView.setText(playlist.getChannel().getTvgId());
                }
            }
        }
    }
}
