/*
 * Creates an EPG URL component bound to the given activity by wrapping it in an ActivityModule;
 * all other modules stay at their defaults.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

import android.app.Activity;

import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class EpgUrlComponentFactory {

    public static EpgUrlComponent create(Activity activity) {
        return DaggerEpgUrlComponent.builder()
                .activityModule(new ActivityModule(activity))
                .build();
    }
}
