/*
 * Screen logic for entering an EPG source, either typed as a URL or picked as an .xmltv or .xml
 * file. onCreate() injects the presenter and dialog manager, attaches the callbacks listener and
 * passes the accepted extensions to the presenter. The button handlers forward to the presenter,
 * and the presenter reports back through the listener. Loading shows the status layout and
 * disables the inputs, and failures become dialogs. A loaded result goes to the host activity's
 * Navigator, which is looked up through ScreenHost. The view fields are declared here and filled
 * by the EpgUrlScreen subclass.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galdavan.app.R;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.ScreenHost;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistEvent;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

public class EpgUrlFragment extends BaseScreenFragment {

    /**
     * Presenter events arrive here; the listener is attached in onCreate() after injection, so the
     * presenter field is set by then.
     */
    private SourceSetupPresenter.SourceSetupListener callbacks = new SourceSetupPresenter.SourceSetupListener() {
        @Override
        public void onFileSelected(final String filePath, final int source) {
            // Sends a picked file straight back to the presenter for loading, with the same second
            // argument that the URL and browse paths use.
            presenter.loadFromFile(filePath, 1);
        }

        @Override
        public void setLoading(final boolean loading) {
            EpgUrlFragment.this.showLoading(loading);
        }

        @Override
        public void onError(final Throwable error) {
            EpgUrlFragment.this.showError(error);
        }

        @Override
        public void onValidationError(final ValidationException e) {
            EpgUrlFragment.this.showMessage(e);
        }

        @Override
        public void onEpgLoaded(final EpgUrlResult result) {
            // When getNavigator() yields null, for example because no activity is attached, the
            // result is dropped.
            final Navigator navigator = getNavigator();
            if (navigator != null) {
                navigator.submit(result);
            }
        }

        @Override
        public void onPlaylistEvent(final AddPlaylistEvent playlistLoaded) {
            // playlist events are not handled on this screen
        }
    };

    protected TextView titleView;

    protected EditText urlEditText;

    protected Button browseButton;

    protected LinearLayout statusLayout;

    protected Button skipButton;

    protected Button actionButton;

    protected SourceSetupPresenter presenter;

    protected DialogManager messages;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Injection must run before super.onCreate() and before presenter is used below, since presenter
        // starts out null.
        EpgUrlComponentFactory.create(getActivity()).injectMembers(this);
        super.onCreate(savedInstanceState);

        presenter.setListener(callbacks);
        // The presenter receives the two accepted file extensions when the screen is created,
        // before any browse click.
        presenter.showFilePicker(new String[] {".xmltv",".xml"});

        // A portrait lock stored in AppState forces portrait each time this screen is created;
        // without it the activity's orientation request is left unchanged.
        final AppState appState = new AppState(getContext());
        if (appState.isPortraitLocked()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void configureInput() {
        titleView.setText(R.string.Add_XML);
        urlEditText.setHint("http://");
        urlEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        prepareInput(urlEditText);
    }

    protected void onSkipClick() {
        skip();
    }

    protected void onActionClick() {
        // Sends the raw field text without checking it here; the outcome comes back through the
        // callbacks listener.
        presenter.loadFromUrl(getUrl(), 1);
    }

    protected void onBrowseClick() {
        browseFiles();
    }

    private Navigator getNavigator() {
        // The cast assumes the host activity implements ScreenHost; any other activity throws
        // ClassCastException here.
        final ScreenHost parent = (ScreenHost) getActivity();
        return parent != null ? parent.getListener(Navigator.class) : null;
    }

    public void skip() {
        // Hands control to the host's navigator without producing a result.
        getNavigator().skip();
    }

    public void browseFiles() {
        // Browsing starts by asking the presenter for file permission instead of opening a picker
        // directly.
        presenter.requestFilePermission(1);
    }

    public String getUrl() {
        return urlEditText.getText().toString();
    }

    public void showLoading(final boolean loading) {
        // statusLayout stands in for all views being bound; before binding or after onDestroyView() clears
        // them, the call does nothing.
        if (statusLayout != null) {
            // INVISIBLE rather than GONE keeps the space reserved, so the form does not shift when
            // loading starts or stops.
            statusLayout.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
            urlEditText.setEnabled(!loading);
            browseButton.setEnabled(!loading);
            skipButton.setEnabled(!loading);
            actionButton.setEnabled(!loading);
        }
    }

    public void showError(final Throwable error) {
        // The throwable's detail is not shown; every load failure maps to the same string
        // resource.
        messages.showErrorRes(R.string.Setup_AddEpg_ErrorMessage_Cant_Load_Url);
    }

    public void showMessage(final ValidationException validationException) {
        messages.showThrowable(validationException);
    }

    /**
     * Hide browse file system button on Android TV
     */
    void hideBrowseButtonOnTv() {
        // Acts only while attached and with the browse button bound; the service lookup can return
        // null, so that is checked too.
        if (getActivity() != null) {
            final UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
            if (browseButton != null && uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                browseButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Implemented by the host activity and fetched through ScreenHost.getListener(); submit()
     * carries a loaded EPG result, and skip() moves on without one.
     */
    public interface Navigator {
        void submit(EpgUrlResult result);

        void skip();
    }

}
