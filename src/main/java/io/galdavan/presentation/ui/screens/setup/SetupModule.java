package io.galdavan.presentation.ui.screens.setup;

import android.app.Activity;

import io.galdavan.channels.Repository;

/**
 * Provides the presenter that imports a playlist; a new one on each call.
 */
public class SetupModule {

    /**
     * The activity is not kept.
     */
    public SetupModule(Activity activity) {
    }

    /**
     * Each call gets a presenter over the given repository.
     */
    SetupPresenter providePresenter(Repository repository) {
        return new SetupPresenter(repository);
    }
}
