/*
 * Screen fragment where the user gives a playlist source, either a URL typed into the text field
 * or a file chosen through the loader. Dependencies are injected in onCreate. The fragment then
 * registers its listener on the SourceSetupPresenter and passes the .m3u and .m3u8 extensions to
 * showFilePicker. The presenter reports loading state, errors and the finished AddPlaylistEvent
 * back through that listener, and results and skip requests go to the host activity. View fields
 * are protected and bound by a subclass, so methods that touch them assume the view exists.
 */
package io.galdavan.presentation.ui.screens.setup.addplaylist;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galdavan.app.R;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.ui.Availability;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.ScreenHost;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlResult;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;
import timber.log.Timber;

public class AddPlaylistFragment extends BaseScreenFragment implements Availability {
	/**
	 * Implemented by whatever the host activity returns from getListener; it receives the finished
	 * event or the skip request.
	 */
	public interface AddPlaylistActions {
		void onResult(AddPlaylistEvent event);

		void skip();
	}

	protected DialogManager messagePresenter;
	protected EditText urlEditText;

	protected LinearLayout statusLayout;

	protected Button skipButton;

	protected Button actionButton;
	protected TextView titleView;

	protected SourceSetupPresenter playlistLoader;
	protected Button browseButton;
	/**
	 * Routes presenter callbacks to this fragment: errors open dialogs, loading toggles the
	 * controls, playlist events go to the host's actions, and the EPG callback is ignored.
	 */
	private SourceSetupPresenter.SourceSetupListener listener = new SourceSetupPresenter.SourceSetupListener() {
		@Override
		public void onFileSelected(String path, int sourceType) {
			// The source type passed in is dropped and 0 is used instead.
			playlistLoader.loadFromFile(path, 0);
		}

		@Override
		public void setLoading(boolean isLoading) {
			AddPlaylistFragment.this.setLoading(isLoading);
		}

		@Override
		public void onError(Throwable throwable) {
			showLoadError(throwable);
		}

		@Override
		public void onValidationError(ValidationException e) {
			showError(e);
		}

		@Override
		public void onEpgLoaded(EpgUrlResult epgUrlResult) {
		}

		@Override
		public void onPlaylistEvent(AddPlaylistEvent event) {
			getActions().onResult(event);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection comes first because setDialogManager and the listener registration below both
		// use fields that inject fills.
		AddPlaylistComponents.create(getActivity()).inject(this);
		setDialogManager(messagePresenter);
		super.onCreate(savedInstanceState);
		playlistLoader.setListener(listener);
		playlistLoader.showFilePicker(new String[]{".m3u", ".m3u8"});
		AppState appState = new AppState(getContext());
		// Locks the activity to portrait only when the stored app state asks for it; otherwise the
		// orientation is left unchanged.
		if (appState.isPortraitLocked()) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onDestroy() {
		Timber.d("onDestroy");
		super.onDestroy();
	}

	@SuppressLint("SetTextI18n")
	protected void showTitleAndHint() {
		titleView.setText(R.string.Add_Playlist);
		urlEditText.setHint("http://");
		prepareInput(urlEditText);
	}

	protected void onActionClicked() {
		playlistLoader.loadFromUrl(getUrl(), 0);
	}

	protected void onBrowseClicked() {
		openFileBrowser();
	}

	/**
	 * Hides the browse button only in television UI mode, and does nothing if the fragment has no
	 * activity, the button is not bound, or the UI mode service is missing.
	 */
	void hideBrowseButtonOnTv() {
		if (getActivity() != null) {
			UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
			if (browseButton != null && uiModeManager != null) {
				if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
					browseButton.setVisibility(View.GONE);
				}
			}
		}
	}


	protected void onSkipClicked() {
		skip();
	}

	public void skip() {
		getActions().skip();
	}

	public void showError(ValidationException e) {
		messagePresenter.showThrowable(e);
	}

	/**
	 * statusLayout serves as the check that views are bound, and the other fields are assumed
	 * bound with it. While loading, the status row shows and the input and all three buttons are
	 * disabled; when loading ends they are enabled and the row becomes INVISIBLE.
	 */
	public void setLoading(boolean isLoading) {
		if (statusLayout != null) {
			statusLayout.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
			boolean enable = !isLoading;
			urlEditText.setEnabled(enable);
			browseButton.setEnabled(enable);
			skipButton.setEnabled(enable);
			actionButton.setEnabled(enable);
		}
	}

	@Override
	public boolean isAvailable() {
		// True only while the status row is VISIBLE, so INVISIBLE and GONE both count as
		// unavailable.
		boolean isVis = this.statusLayout.getVisibility() == View.VISIBLE;
		Timber.d("statusMessage_layout for async" + isVis);
		return isVis;
	}

	public void showLoadError(Throwable throwable) {
		// The error dialog is shown only when isVisible() holds; otherwise it is just logged.
		if (isVisible()) {
			messagePresenter.showErrorRes(R.string.Setup_AddPlaylist_ErrorMessage_Cant_Load_Url);
		} else {
			Timber.d("refusing to show this error as it might cause error itself, this.isVis:" + isVisible());
		}
	}


	public void openFileBrowser() {
		// Goes through the permission request rather than opening a picker directly, passing the
		// same 0 that the URL and file loads use.
		playlistLoader.requestFilePermission(0);
	}

	/**
	 * The host activity must implement ScreenHost for this cast to succeed.
	 */
	private AddPlaylistActions getActions() {
		return ((ScreenHost) getActivity()).getListener(AddPlaylistActions.class);
	}


	/**
	 * Returns the field's text as typed, with no trimming or checking here; onActionClicked hands
	 * it straight to loadFromUrl.
	 */
	public String getUrl() {
		return urlEditText.getText().toString();
	}

}
