package io.galdavan.presentation.ui.screens.setup;

import io.galdavan.channels.Repository;
import io.galdavan.database.model.Channel;
import io.galdavan.presentation.ui.screens.BasePresenter;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistEvent;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlResult;
import io.galdavan.presentation.ui.screens.setup.playlistname.PlaylistNameResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Collects the playlist source (first choice), the optional EPG source (second choice) and the
 * name, then imports the playlist and reports the progress to the bound view.
 */
public class SetupPresenter extends BasePresenter<SetupView> {

    private final Repository repository;
    private AddPlaylistEvent firstChoice;
    private EpgUrlResult secondChoice;
    private Disposable subscription;

    public SetupPresenter(Repository repository) {
        this.repository = repository;
    }

    public void setFirstChoice(AddPlaylistEvent event) {
        firstChoice = event;
    }

    public void setSecondChoice(EpgUrlResult result) {
        secondChoice = result;
    }

    public void clearSecondChoice() {
        secondChoice = null;
    }

    public boolean hasFirstChoice() {
        return firstChoice != null;
    }

    public boolean hasSecondChoice() {
        return secondChoice != null;
    }

    /**
     * Does not stop a running import; cancelSubscription does that.
     */
    public void resetModel() {
        firstChoice = null;
        secondChoice = null;
    }

    public void cancelSubscription() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Starts the import once a playlist source is chosen. The sources go into the Channel fields as
     * the repository reads them: playlist URL in name, playlist file in logoUrl, EPG URL in
     * streamUrl, EPG file in tvgId. Without a name the playlist source is shown as its label.
     */
    public void setPlaylistName(PlaylistNameResult result) {
        // Without a playlist source there is nothing to import, and the name is dropped.
        if (!hasFirstChoice()) {
            return;
        }
        String playlistUrl = firstChoice instanceof AddPlaylistEvent.UrlSelected ? ((AddPlaylistEvent.UrlSelected) firstChoice).url : null;
        String playlistFile = firstChoice instanceof AddPlaylistEvent.FileSelected ? ((AddPlaylistEvent.FileSelected) firstChoice).path : null;
        String epgUrl = secondChoice instanceof EpgUrlResult.UrlSubmit ? ((EpgUrlResult.UrlSubmit) secondChoice).url : null;
        String epgFile = secondChoice instanceof EpgUrlResult.FileSelected ? ((EpgUrlResult.FileSelected) secondChoice).path : null;
        // For example, a null name with a chosen file uses the file path as the label.
        String name = result != null && result.name != null ? result.name : (playlistUrl != null ? playlistUrl : playlistFile);

        // Expects a bound view. A null navigator skips the loading step, but the import still
        // runs.
        SetupNavigator navigator = getView().getNavigator();
        if (navigator != null) {
            navigator.showLoading();
        }
        // Any running import is disposed first, so only the latest one reports progress.
        cancelSubscription();
        // The work runs on the io scheduler; progress and errors come back on the main thread,
        // where the view can be touched.
        subscription = repository.observeProgressFiltered(name, new Channel(playlistUrl, playlistFile, epgUrl, epgFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> showProgress(progress.percent), throwable -> getView().showError(throwable));
    }

    private void showProgress(int percent) {
        SetupView view = getView();
        // At 100 the new playlist is taken to be last in the list, so its index is size - 1; for
        // example, 4 playlists gives 3.
        if (percent == 100) {
            view.savePlaylistPosition(repository.listPlaylists().size() - 1);
        }
        view.showProgress(percent);
        SetupFinisher finisher = view.getFinisher();
        // Finishes only after the position is saved and 100 is shown. A null finisher leaves the
        // wizard on the loading step.
        if (percent == 100 && finisher != null) {
            finisher.finishSetup();
        }
    }
}
