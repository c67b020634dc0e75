package io.galdavan.presentation.ui.screens.setup;

/**
 * Ends the setup wizard and opens the app.
 */
public interface SetupFinisher {
    /**
     * Called when the import reaches 100 or when the playlist step is skipped.
     */
    void finishSetup();
}
