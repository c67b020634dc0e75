/*
 * Receives a single notification that the navigation drawer changed.
 */
package io.galdavan.presentation.ui.screens.navigation;

public interface NavigationDrawerPresenter {
    void onDrawerChanged();
}
