package io.galdavan.presentation.ui.screens.navigation;

import android.view.KeyEvent;

/**
 * Implemented by content fragments that want key presses before the activity's own back handling.
 */
public interface FragmentKeyHandler {
    /**
     * Called from the activity's onKeyDown.
     *
     * @return True if the event has been handled and shouldn't be passed on by the activity.
     */
    boolean handleKeyDown(int keyCode, KeyEvent event);
}
