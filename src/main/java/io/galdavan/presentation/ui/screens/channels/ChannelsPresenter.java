/*
 * Drives the channels screen from the Repository: it reads playlists (Category) and their channels
 * (PlaylistSource), turns a playlist's page titles into TabItems for the view, and runs programme
 * refreshes. Refresh decisions rest on two per-playlist maps of millisecond timestamps, held in
 * preferences through the view. markRefreshAttempt writes the attempt map before a refresh starts,
 * and markRefreshSuccess writes the success map when it completes. The playlistId field ties these
 * together: loadPlaylist sets it, and refreshIfStale, both refresh methods and both mark methods
 * read it as their key. A completed refresh calls loadPlaylist again, which rebuilds the tabs.
 */
package io.galdavan.presentation.ui.screens.channels;

import android.text.format.DateUtils;
import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.RealmResults;
import io.galdavan.app.R;
import io.galdavan.database.model.Category;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.channels.Repository;
import io.galdavan.di.Provider;
import io.galdavan.presentation.ui.adapters.TabItem;
import io.galdavan.presentation.ui.screens.BasePresenter;
import io.galdavan.presentation.ui.settings.AppSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelsPresenter extends BasePresenter<ChannelsViewContract> implements ChannelsPresenterContract {
    private final Repository repository;
    private final PreferencesStore timestampStore;
    private final Provider provider;
    /**
     * The current playlist id, which is a playlist name. It keys both timestamp maps and the
     * TabScreen values built in showPages.
     */
    private String playlistId;

    ChannelsPresenter(Repository repository, PreferencesStore timestampStore, Provider provider) {
        this.repository = repository;
        this.timestampStore = timestampStore;
        this.provider = provider;
    }

    @Override
    public int getPlaylistCount() {
        int size = 0;
        RealmResults<Category> playlists = this.repository.listPlaylists();

        // Gives 0 both when the repository returns null and when it returns an empty result.
        if (playlists != null && playlists.size() > 0) {
            size = playlists.size();
        }
        return size;
    }

    @Override
    public String getPlaylistId(int position) {
        String result = null;
        RealmResults<Category> playlists = this.repository.listPlaylists();

        // Returns the playlist's name, which the rest of this class uses as its id. It gives null
        // when the position is at or past the end of the list.
        if (playlists != null && playlists.size() > 0 && position < playlists.size()) {
            result = playlists.get(position).getName();
        }

        return result;
    }

    @Override
    public boolean hasEpgSources(String playlistId) {
        // Available means the playlist exists, is valid, and its channel has a stream URL or a tvg
        // id.
        return this.repository.getPlaylist(playlistId) != null && this.repository.getPlaylist(playlistId).isValid() && ((this.repository.getPlaylist(playlistId).getChannel().getStreamUrl() != null && !this.repository.getPlaylist(playlistId).getChannel().getStreamUrl().isEmpty()) || (this.repository.getPlaylist(playlistId).getChannel().getTvgId() != null && !this.repository.getPlaylist(playlistId).getChannel().getTvgId().isEmpty()));
    }

    @Override
    public void loadPlaylist(String playlistId) {
        // if there is no playlistId, peek at the first detected playlist
        this.playlistId = playlistId;
        // Stays null when the lookup finds nothing, and that leads to the empty-tab branch below.
        Category playlist = null;

        // A null id falls back to the first playlist and adopts its name as the id; with no playlists at
        // all the id stays null.
        if (this.playlistId == null) {
            RealmResults<Category> items = this.repository.listPlaylists();
            // Example: with playlists [A, B] and a null id, playlistId becomes "A" and A's tabs
            // are shown.
            if (items.size() > 0) {
                playlist = items.get(0);
                this.playlistId = playlist.getName();
            }
        } else {
            playlist = this.repository.getPlaylist(this.playlistId);
        }

        if (playlist == null) {
            Timber.d("no playlist gathered from realm)");
            // With no playlist found, an empty tab list is shown instead of an error.
            this.getView().showTabs(this.playlistId, new ArrayList());
        } else {
            Timber.d("playlist gathered from realm, id: " + playlist.getName());
            if (playlist.getItems().isEmpty()) {
                Timber.d("playlist has no channels ");
            }

            // The repository is reset before the tabs are rebuilt. where().findAll() passes every
            // item of the playlist, unfiltered, to showPages.
            this.repository.reset();
            this.showPages(playlist.getItems().where().findAll(), playlist);
        }
    }

    @Override
    public int getProgramCount(String playlistId) {
        // Counts the programmes of the playlist's first channel only. The result is 0 as soon as
        // any link in the chain is null or empty.
        return this.repository.getPlaylist(playlistId) != null && this.repository.getPlaylist(playlistId).getItems() != null && !this.repository.getPlaylist(playlistId).getItems().isEmpty() && this.repository.getPlaylist(playlistId).getItems().first() != null && this.repository.getPlaylist(playlistId).getItems().first().getProgrammes() != null ? this.repository.getPlaylist(playlistId).getItems().first().getProgrammes().size() : 0;
    }

    @Override
    public int getAverageProgramCount(String playlistId) {
        // average number of programmes ending within the next six hours per channel with programme data,
        // only reported when more than ten channels have programme data
        int result = -1;

        if (this.repository.getPlaylist(playlistId) != null && this.repository.getPlaylist(playlistId).getItems() != null && !this.repository.getPlaylist(playlistId).getItems().isEmpty()) {
            int count = 0;
            int total = 0;
            for (PlaylistSource source : this.repository.getPlaylist(playlistId).getItems()) {
                if (!source.getProgrammes().isEmpty()) {
                    // The window is [now, now + 21600000 ms], which is six hours. Channels with no
                    // programmes add nothing to total and are not counted.
                    total += (int) source.getProgrammes().where().between("end", new Date(System.currentTimeMillis()), new Date(System.currentTimeMillis() + 21600000L)).count();
                    ++count;
                }
            }

            // Integer division with a threshold. Example: 12 channels with programmes and 30
            // matches give 30 / 12 = 2. Exactly 10 such channels give -1.
            if (count > 10) {
                result = total / count;
            }
        }
        return result;
    }

    @Override
    public int getChannelCount(String playlistId) {
        int count = -1;
        if (this.repository.getPlaylist(playlistId) != null && this.repository.getPlaylist(playlistId).getItems() != null && !this.repository.getPlaylist(playlistId).getItems().isEmpty()) {
            // Gives -1, not 0, when the playlist is missing or has no items.
            count = this.repository.getPlaylist(playlistId).getItems().size();
        }
        return count;
    }

    @Override
    public void loadChannels() {
        refreshIfStale();
    }

    private void refreshIfStale() {
        Timber.d("checkOrSetLastProgrammeUpdateHashMap " + this.playlistId);
        // The success time falls back to one day ago when there is no entry, so a playlist that
        // was never refreshed counts as stale on that side.
        String lastSuccessText = this.getView().getPreferenceMap("myGoodPlaylistRefreshDB").get(this.playlistId);
        Timber.d("lastSuccessTime: " + lastSuccessText);

        long currentTimeMillis = System.currentTimeMillis();
        long lastSuccessTime = currentTimeMillis - DateUtils.DAY_IN_MILLIS;
        if (lastSuccessText != null) {
            // Stored values are decimal millisecond strings written by markRefreshSuccess. Text
            // that is not a number makes parseLong throw NumberFormatException.
            lastSuccessTime = Long.parseLong(lastSuccessText);
            Timber.d("lastSuccessTime: " + new Date(lastSuccessTime));
        }

        String lastAttemptText = this.getView().getPreferenceMap("myBadPlaylistRefreshDB").get(this.playlistId);
        // The attempt time falls back to 30 minutes ago (1800000 ms), which is past the
        // five-minute gap, so a first visit is not blocked.
        long lastAttemptTime = currentTimeMillis - 1800000L;
        if (lastAttemptText != null) {
            lastAttemptTime = Long.parseLong(lastAttemptText);
            Timber.d("lastAttemptTime: " + new Date(Long.parseLong(lastAttemptText)));
        }

        // refresh when the last attempt is over five minutes old and the last success over six hours old
        if (lastAttemptTime < currentTimeMillis - 300000L && lastSuccessTime < currentTimeMillis - 21600000L) {
            // Example: a success 7 hours ago with the last attempt 10 minutes ago leads to a
            // refresh. An attempt 3 minutes ago blocks it, however old the success is.
            this.refreshProgrammes();
        }
    }

    private void showPages(RealmResults<PlaylistSource> channels, Category playlist) {
        // Titles are fetched before the channel check, so they are queried even when the result
        // ends up as an empty tab list.
        List<String> groups = this.repository.listPageTitles(playlist);

        Timber.d("updating pages for " + playlist.getName());

        // An empty channel list or an empty title list both give the view an empty tab list
        // instead of partial tabs.
        if (channels != null && !channels.isEmpty()) {

            if (groups != null && !groups.isEmpty()) {

                List<TabItem> tabs = new ArrayList();
                // Tab order is Favourites when enabled, then All Channels, then one tab per title
                // in the repository's order. Example: titles [News, Sports] with favourites on
                // give Favourites, All Channels, News, Sports.
                if (AppSettings.getInstance().isFavoritesEnabled()) {
                    tabs.add(new TabItem(this.getView().getString(R.string.Favourites), TabScreen.byId(this.playlistId)));
                }

                tabs.add(new TabItem(this.getView().getString(R.string.All_Channels), TabScreen.byKey(this.playlistId)));

                String group;
                // The update clause adds a tab after each next(), so every title gets exactly one
                // TabItem keyed by playlistId and title.
                for (Iterator groupIterator = groups.iterator(); groupIterator.hasNext(); tabs.add(new TabItem(group, TabScreen.keyValue(this.playlistId, group)))) {
                    group = (String) groupIterator.next();
                }

                this.getView().showTabs(this.playlistId, tabs);
            } else {
                this.getView().showTabs(this.playlistId, new ArrayList());
            }
        } else {
            this.getView().showTabs(this.playlistId, new ArrayList());
        }
    }

    public void refreshPlaylist() {
        Timber.d("refresh playlist for " + playlistId);
        // The attempt is stored before subscribing, so a failed run still counts in
        // refreshIfStale's five-minute check.
        markRefreshAttempt();

        // Work is subscribed on the io scheduler, and progress, error and completion are delivered
        // on the main thread. An error only shows the message and the retry button; it starts no
        // retry.
        repository.observeProgress(playlistId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe((progress) -> {
            this.getView().setProgress(progress.percent);
        }, (error) -> {
            Timber.d("error refreshing " + repository.getStatusMessage());
            getView().showError(error);
            getView().showRetryButton();
        }, () -> {
            Timber.d("refresh complete " + repository.getStatusMessage());
            // On completion the success time is written to both timestampStore and the success
            // map, and then loadPlaylist rebuilds the tabs from the refreshed data.
            timestampStore.saveUpdate(new Date(), this.playlistId);
            markRefreshSuccess();
            loadPlaylist(this.playlistId);
        });
    }

    public boolean hasFavorites() {
        return AppSettings.getInstance().isFavoritesEnabled();
    }

    public void refreshProgrammes() {
        this.getView().showProgress(true);
        // As in refreshPlaylist, the attempt time is stored first. An error ends the loading state
        // too.
        markRefreshAttempt();

        Timber.d("refresh program for " + playlistId);

        // Same flow as refreshPlaylist, but it uses observeProgressOf and toggles the view's
        // progress indicator instead of offering a retry.
        repository.observeProgressOf(playlistId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe((progress) -> {
            this.getView().setProgress(progress.percent);
        }, (error) -> {
            getView().showProgress(false);
            getView().showError(error);
        }, () -> {
            timestampStore.saveUpdate(new Date(), this.playlistId);
            // loadPlaylist runs before markRefreshSuccess. If playlistId was null, loadPlaylist
            // first swaps in the first playlist's name, and the success time is then keyed under
            // that name.
            loadPlaylist(this.playlistId);
            markRefreshSuccess();
            this.getView().showProgress(false);
        });
    }

    private void markRefreshSuccess() {
        Map<String, String> successTimes = this.getView().getPreferenceMap("myGoodPlaylistRefreshDB");
        // The whole map is read, updated and written back, so entries for other playlists are
        // kept. The value is the decimal millisecond string that refreshIfStale parses.
        successTimes.put(this.playlistId, System.currentTimeMillis() + "");
        this.getView().putPreferenceMap("myGoodPlaylistRefreshDB", successTimes);
        Timber.d("saved successful update timestamp for this playlist to sharedprefs as hashmap(via json) ");
        Timber.d("proof: " + this.getView().getPreferenceMap("myGoodPlaylistRefreshDB").get(this.playlistId));
    }

    private void markRefreshAttempt() {
        Map<String, String> attemptTimes = this.getView().getPreferenceMap("myBadPlaylistRefreshDB");
        // Same read-modify-write as markRefreshSuccess, but on the attempt map that refreshIfStale
        // compares against the five-minute gap.
        attemptTimes.put(this.playlistId, System.currentTimeMillis() + "");
        this.getView().putPreferenceMap("myBadPlaylistRefreshDB", attemptTimes);
        Timber.d("saved bad update timestamp for this playlist to sharedprefs as hashmap(via json) ");
        Timber.d("proof: " + this.getView().getPreferenceMap("myBadPlaylistRefreshDB").get(this.playlistId));
    }
}
