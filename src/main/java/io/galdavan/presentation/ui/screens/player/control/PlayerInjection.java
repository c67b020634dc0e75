/*
 * Builds the Dagger player component around an ActivityModule for the given activity and returns
 * it as the fragment injector.
 */
package io.galdavan.presentation.ui.screens.player.control;

import android.app.Activity;

import io.galdavan.presentation.ui.screens.ActivityModule;

public abstract class PlayerInjection {

    public static PlayerFragmentInjector create(Activity activity) {

        return DaggerPlayerComponent
                .builder()
                .activityModule(new ActivityModule(activity))
                .build();
    }

}
