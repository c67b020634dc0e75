/*
 * Screen logic for naming a new playlist. onCreate() injects the presenter and dialog manager and
 * binds the presenter to this fragment as its PlaylistNameView. The done and cancel handlers call
 * the presenter, which answers through getName(), showResult() and skip(). Results and skips go to
 * the host activity's Navigator, which is looked up through ScreenHost. The PlaylistNameScreen
 * subclass binds the views.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.ScreenHost;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;

public class PlaylistNameFragment extends BaseScreenFragment implements PlaylistNameView {
    protected TextView titleView;

    protected Button browseButton;

    protected EditText nameEditText;

    protected Button actionButton;

    protected PlaylistNamePresenter presenter;

    protected DialogManager messages;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection must come first: binding below needs the presenter and super.onCreate() follows it.
        PlaylistNameComponentFactory.create(getActivity()).injectMembers(this);
        presenterBinder.bind(presenter, this);
        super.onCreate(savedInstanceState);

        final AppState appState = new AppState(getContext());
        if (appState.isPortraitLocked()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void configureViews() {
        // Relabels the shared playlist layout for name entry and, as the EPG screen does, hides
        // its browse button on TV.
        titleView.setText(R.string.Add_Name);
        actionButton.setText(R.string.FinishedE);
        nameEditText.setHint(R.string.eg_Playlist_1);
        prepareInput(nameEditText);
        if (getActivity() != null) {
            final UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
            if (browseButton != null && uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                browseButton.setVisibility(View.GONE);
            }
        }
    }

    protected void onDoneClick() {
        // A click that arrives before injection does nothing.
        if (presenter != null)
            presenter.submit();
    }

    protected void onCancelClick() {
        presenter.cancel();
    }

    @Override
    public String getName() {
        // Returns the raw text; the presenter turns blank input into null.
        return nameEditText.getText().toString();
    }

    @Override
    public void showResult(final PlaylistNameResult result) {
        getNavigator().submit(result);
    }

    @Override
    public void skip() {
        getNavigator().skip();
    }

    private Navigator getNavigator() {
        // Assumes the host activity implements ScreenHost and is attached; otherwise the cast or
        // the call throws.
        return ((ScreenHost) getActivity()).getListener(Navigator.class);
    }

    /**
     * Implemented by the host activity; submit() receives the chosen name, and skip() leaves the
     * step without one.
     */
    public interface Navigator {
        void submit(PlaylistNameResult result);

        void skip();
    }

}
