package io.galdavan.presentation.ui.settings;

/**
 * Display settings of the channel lists. Nothing in the app changes them: the Favourites tab is
 * always offered and the favourite icon is always shown.
 */
public class AppSettings {

    /**
     * Created on the first getInstance call and shared from then on. Both settings are constants,
     * so the instance holds no state.
     */
    private static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public boolean isFavoritesEnabled() {
        return true;
    }

    public boolean isFavoriteIconHidden() {
        return false;
    }
}
