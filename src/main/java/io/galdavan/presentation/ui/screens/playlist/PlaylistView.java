/*
 * Declares the callbacks the playlist fragment implements for its presenter: navigation, setup,
 * purchase UI, playlist display and host activity.
 */
package io.galdavan.presentation.ui.screens.playlist;

import android.app.Activity;

import io.galdavan.database.model.Category;

import java.util.List;

public interface PlaylistView {
    void openNavigation();

    void openSetup();

    void showPurchaseDialog();

    void updatePurchaseButton();

    void showPlaylists(List<Category> playlists);

    Activity getHostActivity();
}
