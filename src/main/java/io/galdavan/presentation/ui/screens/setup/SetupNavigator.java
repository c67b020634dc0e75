package io.galdavan.presentation.ui.screens.setup;

/**
 * Moves the setup wizard to its loading step once the import starts.
 */
public interface SetupNavigator {
    /**
     * Called before the import subscription starts.
     */
    void showLoading();
}
