/*
 * Shows the menu of playlists and drives selecting, adding and deleting them. onCreate fills its
 * collaborators from the component, binds both presenters to itself and attaches the file chooser
 * listener. Once the view binder calls setupRecycler, the presenter is asked for playlists, and
 * showPlaylists fills the adapter with one row per Category plus a trailing add row. Clicking a
 * row saves its position and opens a channel screen; a long click asks before deleting from Realm.
 * Adding goes through a dialog whose fields feed the setup presenter's two choices and name, with
 * progress arriving in showProgress and failures in showError.
 */
package io.galdavan.presentation.ui.screens.playlist;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.galdavan.app.R;
import io.galdavan.database.model.Category;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.consent.ConsentManager;
import io.galdavan.presentation.ui.adapters.MenuAdapter;
import io.galdavan.presentation.ui.billing.AppSettings;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment_;
import io.galdavan.presentation.ui.screens.navigation.NavigationBaseActivity;
import io.galdavan.presentation.ui.screens.settings.InjectedSettingsFragment;
import io.galdavan.presentation.ui.screens.setup.SetupActivity_;
import io.galdavan.presentation.ui.screens.setup.SetupFinisher;
import io.galdavan.presentation.ui.screens.setup.SetupNavigator;
import io.galdavan.presentation.ui.screens.setup.SetupPresenter;
import io.galdavan.presentation.ui.screens.setup.SetupView;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistEvent;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlResult;
import io.galdavan.presentation.ui.screens.setup.playlistname.PlaylistNameResult;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

import java.util.List;

import timber.log.Timber;

public class PlaylistFragment extends BaseScreenFragment implements PlaylistView, SetupView {
    private static final String TAG = PlaylistFragment.class.getSimpleName();
    public PlaylistPresenter presenter;
    /**
     * Replaced on every showImportProgress(true) call; showProgress and showError read the current
     * one.
     */
    AlertDialog progressDialog;
    public boolean needsRefresh = true;
    protected RecyclerView recyclerView;
    protected View purchaseButton;
    protected MenuAdapter menuAdapter;
    protected DialogManager dialogManager;
    protected SourceSetupPresenter fileChooser;
    protected SetupPresenter setupPresenter;
    protected AppState appState;
    /**
     * Kept in the same order as the adapter rows, which have one extra add row at the end, so a
     * row position indexes this list directly; null until showPlaylists runs.
     */
    private List<Category> playlists;
    private AlertDialog.Builder dialogBuilder;
    /**
     * Fields of the current add dialog, kept so the file chooser callback can write a picked path
     * into them; null until that dialog is first shown.
     */
    private EditText m3uEditText, xmlEditText;
    /**
     * Set when the buy button in the purchase dialog is pressed, which stops the consent form on
     * dismiss; nothing here clears it.
     */
    private boolean purchaseStarted;
    /**
     * Row positions map one to one onto playlists indices for every row but the last.
     */
    private final MenuAdapter.MenuClickListener playlistClickListener = new MenuAdapter.MenuClickListener() {
        @Override
        public void onItemClick(int position) {
            // the last item is the "add new playlist" entry
            if (position == menuAdapter.getItemCount() - 1) {
                presenter.onAddPlaylistClicked();
            } else {
                // showPlaylists reads this key back to restore the selection on the next load.
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("lastPlaylistPos", position).apply();
                menuAdapter.setSelectedPosition(position);
                ChannelsFragment currentChannelsFrag = findChannelsFragment();

                if (currentChannelsFrag != null) {
                    // Stops the current player before a new channel screen may replace it.
                    currentChannelsFrag.playerController.releasePlayer();
                }

                // Only playlists still in the store open a channel screen; a click on any other row
                // just changes the selection.
                if (playlists != null && playlists.get(position).isValid()) {
                    // The playlist's name, not its description, is the id passed on; the
                    // description is only the row label.
                    ChannelsFragment channelsFragment = ChannelsFragment_.builder().setPlaylistId(playlists.get(position).getName()).build();
                    showFragment(channelsFragment, false, false);
                }
            }
        }

        @Override
        public void onItemLongClick(int position) {
            // A long click on the add row does nothing.
            if (position != (menuAdapter.getItemCount() - 1)) {
                if (getActivity() != null) {
                    // The Material dialog theme exists only from API 21 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        dialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_NoActionBar);
                    } else {
                        dialogBuilder = new AlertDialog.Builder(getActivity());
                    }
                }

                deletePlaylist(position);
            }
        }
    };


    /**
     * sourceType follows the browse buttons: 0 means the M3U playlist field, any other value the
     * XMLTV guide field.
     */
    private SourceSetupPresenter.SourceSetupListener fileChooserListener = new SourceSetupPresenter.SourceSetupListener() {
        @Override
        public void onFileSelected(String filePath, int sourceType) {
            if (sourceType == 0) {
                // The text fields exist only after the add dialog has been shown; the choice still
                // reaches the presenter without them.
                if (!TextUtils.isEmpty(filePath) && m3uEditText != null) {
                    m3uEditText.setText(filePath);
                }
                setupPresenter.setFirstChoice(new AddPlaylistEvent.FileSelected(filePath));
            } else {
                if (!TextUtils.isEmpty(filePath) && xmlEditText != null) {
                    xmlEditText.setText(filePath);
                }
                setupPresenter.setSecondChoice(new EpgUrlResult.FileSelected(filePath));
            }
        }

        @Override
        public void setLoading(boolean isLoading) {
            // true opens a new progress dialog; false dismisses it and the add dialog, then shows
            // a toast.
            showImportProgress(isLoading);
        }

        @Override
        public void onError(Throwable throwable) {
            showError(throwable);
        }

        @Override
        public void onValidationError(ValidationException exception) {
            dialogManager.showThrowable(exception);
        }

        @Override
        public void onEpgLoaded(EpgUrlResult epgUrlResult) {
            setupPresenter.setSecondChoice(epgUrlResult);
        }

        @Override
        public void onPlaylistEvent(AddPlaylistEvent addPlaylistEvent) {
            setupPresenter.setFirstChoice(addPlaylistEvent);
        }
    };

    /**
     * Injects the dependencies and binds the presenters to this view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must come first, since the lines below use dialogManager, presenter,
        // setupPresenter and fileChooser.
        PlaylistComponentFactory.create(getActivity()).inject(this);
        setDialogManager(dialogManager);

        presenterBinder.bind(presenter, this);
        presenterBinder.bind(setupPresenter, this);

        super.onCreate(savedInstanceState);

        fileChooser.setListener(fileChooserListener);
        // The extensions cover both kinds of source the add dialog accepts: M3U playlists and
        // XMLTV guides.
        fileChooser.showFilePicker(new String[]{".m3u", ".m3u8", ".xmltv", ".xml"});

    }

    /**
     * Runs from the view binder once views are bound. The adapter and click listener are attached
     * before loadPlaylists, so any rows delivered are clickable at once.
     */
    protected void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setListener(playlistClickListener);
        presenter.loadPlaylists();
    }

    /**
     * Opens settings inside the current channel screen when a playlist exists and one is attached;
     * otherwise it shows a standalone settings fragment.
     */
    protected void onHomeClicked() {
        ChannelsFragment currentChannelsFrag = findChannelsFragment();

        if (currentChannelsFrag != null) {
            currentChannelsFrag.stopPlayerIfPlaying();
        }

        needsRefresh = true;

        if (appState != null && appState.hasPlaylist() && findChannelsFragment() != null) {
            findChannelsFragment().releaseMenuFocus();
            findChannelsFragment().openSettings();
        } else {
            Fragment settingsFragment = InjectedSettingsFragment.builder().build();
            showFragment(settingsFragment, false, true);
        }
    }

    /**
     * Does nothing once the fragment is detached; the cast expects the host to be a
     * NavigationBaseActivity.
     */
    private void showFragment(Fragment fragment, boolean toAddToBackStack, boolean hasPopAnimation) {
        NavigationBaseActivity activity = (NavigationBaseActivity) getActivity();
        if (activity != null) {
            activity.showFragment(fragment, toAddToBackStack, hasPopAnimation);
        }
    }

    public void refresh() {
        updatePurchaseButton();
    }

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void showPlaylists(List<Category> playlistResults) {
        // Rows are rebuilt from scratch on every call. Example: three playlists and a saved
        // position of 2 give rows 0 to 2 plus the add row at 3, with row 2 selected; a saved 5
        // leaves the adapter's previous selection as it was.
        menuAdapter.items.clear();
        this.playlists = playlistResults;
        for (Category category : playlistResults) {
            menuAdapter.items.add(new MenuAdapter.MenuItem(R.drawable.ic_live_tv_gray, category.getDescription()));
        }


        int savedPosition = PreferenceManager.getDefaultSharedPreferences(getContext()).getInt("lastPlaylistPos", 0);
        if (savedPosition < playlists.size()) {
            menuAdapter.selectedPosition = savedPosition;
        }

        // The add row goes last, after the selection is restored, so the click listeners can treat
        // getItemCount() - 1 as this row.
        menuAdapter.items.add(new MenuAdapter.MenuItem(R.drawable.ic_add_box_gray, getString(R.string.AddNewPlaylist)));
        menuAdapter.notifyDataSetChanged();

    }

    @Override
    public void updatePurchaseButton() {
        if (purchaseButton != null) {
            // Premium users never see the purchase button.
            purchaseButton.setVisibility(AppSettings.getInstance().isPremium() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void openNavigation() {
        NavigationBaseActivity activity = (NavigationBaseActivity) getActivity();
        if (activity != null) {
            activity.refreshNavigation();
        }
    }

    @Override
    public void openSetup() {
        // With a playlist, adding happens in a dialog on this screen; with none, the full setup
        // activity is started instead.
        if (appState != null && appState.hasPlaylist()) {
            if (findChannelsFragment() != null) {
                findChannelsFragment().releaseMenuFocus();
            }
            showAddPlaylistDialog();
        } else {
            Intent intent = SetupActivity_.intentBuilder(getActivity()).build();
            // CLEAR_TOP with SINGLE_TOP reuses a running setup activity and drops any activities
            // above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            if (getActivity() != null) {
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        }
    }

    private void showAddPlaylistDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_playlist_add, null);
        dialogManager.showDialogView(dialogView);
        dialogManager.getDialog().getWindow().setDimAmount(0.4f);
        setupPresenter.resetModel();


        m3uEditText = dialogView.findViewById(R.id.M3U_editText);
        xmlEditText = dialogView.findViewById(R.id.XML_editText);
        EditText valueEditText = dialogView.findViewById(R.id.value_editText);

        m3uEditText.setText("");
        xmlEditText.setText("");
        valueEditText.setText("");

        Button m3uBrowseButton = dialogView.findViewById(R.id.browseFileSystem_M3U_button);
        // The argument becomes sourceType in fileChooserListener: 0 fills the M3U field and 1 the
        // XMLTV field.
        m3uBrowseButton.setOnClickListener(v -> fileChooser.requestFilePermission(0));

        Button xmlBrowseButton = dialogView.findViewById(R.id.browseFileSystem_XML_button);
        xmlBrowseButton.setOnClickListener(v -> fileChooser.requestFilePermission(1));

        if (getActivity() != null) {
            UiModeManager uiModeManager = (UiModeManager) getActivity().getSystemService(Context.UI_MODE_SERVICE);
            //hide open file button on TV only
            if (m3uBrowseButton != null && xmlBrowseButton != null && uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                m3uBrowseButton.setVisibility(View.GONE);
                xmlBrowseButton.setVisibility(View.GONE);
            }
        }

        Button actionButton = dialogView.findViewById(R.id.action_button);
        // Releases any player, fills in whichever choice the file chooser did not already supply
        // from the typed text, and starts the import only when a playlist choice exists.
        actionButton.setOnClickListener(v -> {
            // A fragment found by tag is preferred; findChannelsFragment is the fallback when none
            // carries that tag.
            if (((AppCompatActivity) getContext()).getSupportFragmentManager().findFragmentByTag("ChannelsFragment_") != null) {
                ((ChannelsFragment) ((AppCompatActivity) getContext()).getSupportFragmentManager().findFragmentByTag("ChannelsFragment_")).playerController.releasePlayer();
            } else if(findChannelsFragment() != null) {
                findChannelsFragment().playerController.releasePlayer();
            }

            Timber.d("dismissing playlist add dialog " + xmlEditText.getText().toString());
            Timber.d("m3u text? " + m3uEditText.getText().toString());

            // A file picked earlier wins over typed text: the M3U field is read only when no first
            // choice exists yet.
            if (!setupPresenter.hasFirstChoice()) {
                Timber.d("PlaylistReady! ");
                if (m3uEditText.getText() != null) {
                    setupPresenter.setFirstChoice(new AddPlaylistEvent.UrlSelected(m3uEditText.getText().toString()));
                }
            }

            Timber.d("setupPresenter.isEPGReady() " + setupPresenter.hasSecondChoice());
            // An empty XMLTV field clears the guide choice rather than submitting an empty URL.
            if (!setupPresenter.hasSecondChoice()) {
                if (!xmlEditText.getText().toString().isEmpty()) {
                    Timber.d("xml text found! ");
                    setupPresenter.setSecondChoice(new EpgUrlResult.UrlSubmit(xmlEditText.getText().toString()));
                } else {
                    Timber.d("xml text not found! ");
                    setupPresenter.clearSecondChoice();
                }
            }

            // Progress is shown before the name is handed over. A blank or whitespace-only name
            // becomes null: "  " gives null, while " News " is passed untrimmed.
            if (setupPresenter.hasFirstChoice()) {
                showImportProgress(true);
                final String playlistName = valueEditText.getText().toString();
                setupPresenter.setPlaylistName(new PlaylistNameResult((playlistName.trim().isEmpty()) ? null : playlistName));
            }
        });
    }

    // returns the last attached fragment whose class is ChannelsFragment_
    private ChannelsFragment findChannelsFragment() {
        // Matching by simple class name finds only ChannelsFragment_ instances; the result is null
        // when none is attached. The cast expects the context to be an AppCompatActivity.
        List<Fragment> fragments = ((AppCompatActivity) getContext()).getSupportFragmentManager().getFragments();
        Fragment currentFragment = null;
        for (Fragment fragment : fragments) {
            Timber.d("fragname: " + fragment.getClass().getSimpleName());
            if (fragment.getClass().getSimpleName().equals("ChannelsFragment_")) {
                currentFragment = fragment;
            }
        }
        return (currentFragment instanceof ChannelsFragment) ? (ChannelsFragment) currentFragment : null;

    }

    @Override
    public void showPurchaseDialog() {
        // Inflating and showing need an attached activity, so nothing happens otherwise.
        if (isAdded()) {

            View dialogView = getLayoutInflater().inflate(R.layout.dialog_purchase, null);

            dialogManager.showDialogView(dialogView);
            Button purchaseButton = dialogView.findViewById(R.id.purchase_Button);
            purchaseButton.setOnClickListener(v -> {
                purchaseStarted = true;
                presenter.onPurchaseClicked();
                dialogManager.dismissDialog();
            });

            // This listener also runs after a buy press, since that dismisses the dialog;
            // purchaseStarted tells the two cases apart.
            dialogManager.getDialog().setOnDismissListener(dialog -> {
                if (!purchaseStarted) {
                    ConsentManager.getInstance().showConsentForm(getContext());
                }
            });

            closeNavigationDrawer();
        }
    }

    private void closeNavigationDrawer() {
        if (getActivity() != null && getActivity() instanceof NavigationBaseActivity) {
            ((NavigationBaseActivity) getActivity()).closeDrawer();
        }
    }

    protected void onPurchaseButtonClicked() {
        showPurchaseDialog();
    }

    /**
     * Needs dialogBuilder from the long-click handler; only playlists still in the store can be deleted.
     */
    private void deletePlaylist(int position) {
        if (playlists != null && playlists.get(position).isValid()) {
            dialogBuilder
                    .setMessage("Are you sure you want to delete playlist \"" + playlists.get(position).getDescription() + "\" ?")
                    .setNegativeButton("no", (dialog, which) -> {
                            }
                    )
                    .setPositiveButton("yes", (dialog, which) -> {
                setupPresenter.cancelSubscription();
                // The adapter row is removed first; its returned count decides which playlist
                // opens next below.
                int itemsRemoved = menuAdapter.removeMenuItem(position);
                Timber.d("playlists.get(position).getName" + playlists.get(position).getDescription());
                // The row is deleted inside a Realm transaction, and the list entry is dropped
                // only after the commit.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // The row is found by its stored key, the name the channel screen gets as playlistId.
                final RealmQuery<Category> query = realm.where(Category.class).equalTo("name", playlists.get(position).getName());
                Category category = query.findFirst();
                category.deleteFromRealm();
                realm.commitTransaction();
                playlists.remove(position);

                // Example: deleting row 1 of three leaves two. If the adapter's selected position
                // differs from 1, row 0 is selected and opened; if it equals 1, the new last
                // playlist, index 1, is opened. With none left, a channel screen with a null id is
                // shown.
                if (playlists.size() >= 1 && itemsRemoved >= 1 && position != menuAdapter.selectedPosition) {
                    menuAdapter.setSelectedPosition(0);
                    ChannelsFragment channelsFragment = ChannelsFragment_.builder().setPlaylistId(playlists.get(0).getName()).build();
                    showFragment(channelsFragment, false, false);
                } else if (playlists.size() >= 1 && itemsRemoved >= 1 && position == menuAdapter.selectedPosition) {
                    menuAdapter.setSelectedPosition(playlists.size() - 1);
                    ChannelsFragment channelsFragment = ChannelsFragment_.builder().setPlaylistId(playlists.get(playlists.size() - 1).getName()).build();
                    showFragment(channelsFragment, false, false);
                } else if (playlists.size() == 0) {
                    ChannelsFragment channelsFragment = ChannelsFragment_.builder().setPlaylistId(null).build();
                    showFragment(channelsFragment, false, false);
                }
            });
            dialogBuilder.show();
        }
    }

    private void showImportProgress(boolean shouldShowProgress) {
        // false needs a progress dialog from an earlier true call, because it dismisses that one
        // directly.
        if (shouldShowProgress) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_playlist_progress, null);

            progressDialog = new AlertDialog.Builder(getContext())
                    .setView(dialogView)
                    .create();
            progressDialog.show();
            progressDialog.getWindow().setDimAmount(0.8f);

            View playlistImportCancelButton = dialogView.findViewById(R.id.close_ImageButton);

            if(playlistImportCancelButton != null) {
                // Cancelling stops the running import and clears the setup model; the add dialog
                // stays open.
                playlistImportCancelButton.setOnClickListener(v -> {
                    setupPresenter.cancelSubscription();
                    progressDialog.dismiss();
                    setupPresenter.resetModel();
                });
            }

        } else {


            progressDialog.dismiss();
            dialogManager.dismissDialog();

            Toast fullScreenToast = Toast.makeText(getContext(),
                    R.string.ThePlaylistIsAddedToYourApp,
                    Toast.LENGTH_LONG);
            // A text toast has no view to centre from target SDK 30 on.
            TextView tv = fullScreenToast.getView() == null ? null : ((TextView) fullScreenToast.getView().findViewById(android.R.id.message));
            if (tv != null) tv.setGravity(Gravity.CENTER);
            fullScreenToast.show();

        }
    }

    @Override
    public SetupFinisher getFinisher() {
        return null;
    }

    @Override
    public SetupNavigator getNavigator() {
        return null;
    }

    @Override
    public void savePlaylistPosition(int position) {

    }

    @Override
    public void showProgress(int progress) {
        //progress == 100 means that playlist downloaded successfully .. else it's the progress
        if (progress == 100) {
            // On completion the presenter is told first, then the dialogs close and the newest
            // playlist is opened.
            presenter.onPlaylistImported();
            showImportProgress(false);

            selectNewPlaylist();
        }

        // The bar is updated only when a playlist exists; from API 24 the change is animated.
        if (this.appState.hasPlaylist()) {
            ProgressBar importProgressBar = progressDialog.findViewById(R.id.progressBar);
            if (importProgressBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                importProgressBar.setProgress(progress, true);
            } else {
                importProgressBar.setProgress(progress);
            }
        }
    }

    /**
     * Replays a click on the adapter's selected row, which saves it again and reopens its channel
     * screen.
     */
    public void restoreLastPlaylist() {
        if (this.playlists != null && this.playlists.size() >= 1) {
            int theLast = this.menuAdapter.selectedPosition;
            Timber.d("theLast " + theLast);
            if(theLast < 0) {
                theLast = 1;
            }
            this.playlistClickListener.onItemClick(theLast);
        }
    }

    public void selectNewPlaylist() {

        // Example: three playlists give four rows, so size 4 minus 2 selects and clicks row 2, the
        // third playlist.
        if (this.playlists != null && this.playlists.size() >= 1) {
            Timber.d("menuAdapter.getItemCount() " + menuAdapter.items.size());
            Timber.d("playlists.size() " + playlists.size());
            Timber.d("playlists.get(playlists.size()-1).getId() " + playlists.get(playlists.size() - 1).getName());

            // the new playlist is the last one before the "add new playlist" entry
            menuAdapter.setSelectedPosition(menuAdapter.items.size() - 2);
            this.playlistClickListener.onItemClick(menuAdapter.items.size() - 2);
        }

    }

    @Override
    public void showError(Throwable throwable) {
        // With the import progress dialog open, the error appears inside it: showProgress(0)
        // resets the bar and the status texts turn yellow. Otherwise the dialog manager shows the
        // throwable.
        if (progressDialog != null && progressDialog.isShowing()) {
            showProgress(0);
            ((TextView) progressDialog.findViewById(R.id.statusStage)).setText("Error Adding Playlist");
            ((TextView) progressDialog.findViewById(R.id.statusStage)).setTextColor(getResources().getColor(R.color.yellow_FFC800));
            ((TextView) progressDialog.findViewById(R.id.statusMessage)).setText(throwable.getLocalizedMessage());
            ((TextView) progressDialog.findViewById(R.id.statusMessage)).setTextColor(getResources().getColor(R.color.yellow_FFC800));


        } else {
            dialogManager.showThrowable(throwable);
        }

    }
}
