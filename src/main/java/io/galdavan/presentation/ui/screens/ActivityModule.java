/*
 * Supplies helpers tied to one Activity. Each create method builds a new DialogManager, AppState,
 * Formatter or SourceSetupPresenter around the activity given at construction, and none of them
 * caches.
 */
package io.galdavan.presentation.ui.screens;

import android.app.Activity;

import io.galdavan.data.store.ChannelRepository;
import io.galdavan.channels.BitmapLoader;
import io.galdavan.channels.PageLoader;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.Formatter;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    DialogManager createDialogManager() {

        return new DialogManager(activity);
    }

    AppState createAppState() {

        return new AppState(activity);
    }

    Formatter createFormatter() {

        return new Formatter(activity);
    }

    /**
     * The repository and both loaders come from the caller; only the activity is added here.
     */
    SourceSetupPresenter createSourceSetupPresenter(ChannelRepository repository, PageLoader pageLoader, BitmapLoader bitmapLoader) {
        return new SourceSetupPresenter(activity, repository, pageLoader, bitmapLoader);
    }

}
