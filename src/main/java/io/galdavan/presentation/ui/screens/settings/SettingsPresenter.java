/*
 * Presenter operations the settings fragment calls: playlist-name refresh, forced crash, TV layout
 * flag.
 */
package io.galdavan.presentation.ui.screens.settings;

interface SettingsPresenter extends com.c.a.a.a.b.a.a_2<SettingsView> {

    void refreshPlaylistNames();

    boolean forceCrash();

    void setTvLayout(boolean tvLayout);
    boolean isTvLayout();
}
