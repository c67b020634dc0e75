/*
 * View callback through which playlist categories are handed over for display.
 */
package io.galdavan.presentation.ui.screens.settings;

import java.util.List;

import io.galdavan.database.model.Category;

public interface SettingsView {

    void showSettings(List<Category> playlists);
}
