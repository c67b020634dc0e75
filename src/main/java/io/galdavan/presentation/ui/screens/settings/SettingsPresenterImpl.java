/*
 * Presenter for the settings screen: on creation it loads the playlist list from the Repository
 * into the view, and it reads and writes the force-TV-layout flag through PreferencesStore.
 */
package io.galdavan.presentation.ui.screens.settings;

import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

import io.galdavan.database.model.Category;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.channels.Repository;
import io.galdavan.presentation.ui.screens.BasePresenter;

import java.util.ArrayList;
import java.util.List;

class SettingsPresenterImpl extends BasePresenter<SettingsView> implements SettingsPresenter {
  private final Repository playlistRepository;
  private final PreferencesStore settingsPreferences;

  SettingsPresenterImpl(Repository playlistRepository, PreferencesStore settingsPreferences) {
    this.playlistRepository = playlistRepository;
    this.settingsPreferences = settingsPreferences;
  }

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);
    // Pushes the playlists to the view as part of creation, after the base presenter's onCreate
    // has run.
    refreshPlaylistNames();
  }

  @Override
  public void refreshPlaylistNames() {
    // Wrapping the result in a new ArrayList gives the view a separate list; the Category objects
    // inside are still shared.
    List<Category> playlists = new ArrayList<>(playlistRepository.listPlaylists());
    getView().showSettings(playlists);
  }

  @Override
  public void setTvLayout(boolean forceTvLayout) {
    settingsPreferences.setForceTvLayout(forceTvLayout);
  }

  // Deliberately crashes the app to test crash reporting.
  @Override
  public boolean forceCrash() {
    Crashlytics.getInstance().crash();
    // Only reached if crash() returns without throwing.
    return false;
  }

  @Override
  public boolean isTvLayout() {
    return settingsPreferences.isForceTvLayout();
  }
}
