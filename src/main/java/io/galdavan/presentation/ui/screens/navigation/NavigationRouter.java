/*
 * Drawer router that sends the user to the welcome screen.
 */
package io.galdavan.presentation.ui.screens.navigation;

import android.app.Activity;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.screens.welcome.WelcomeActivity_;

public class NavigationRouter implements NavigationDrawerPresenter {

    private final Activity activity;

    NavigationRouter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerChanged() {
        // The transition override must follow the start call to apply to this launch. finish
        // removes the current screen, so Back does not return to it.
        WelcomeActivity_.builder(activity).start();
        activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        activity.finish();
    }

}
