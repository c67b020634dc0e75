package io.galdavan.presentation.ui.utils;

/**
 * The last-click time is static, so every caller shares one 150 ms window.
 */
public class ClickThrottle {

    private static ClickThrottle instance = null;

    public static ClickThrottle getInstance()
    {
        if (instance == null)
        {
            instance = new ClickThrottle();
        }
        return instance;
    }

    private static long lastClickTime = 0;

    // True when called again within 150 ms of the last accepted call.
    public boolean isThrottled() {
        // A call at 1100 after an accepted one at 1000 is throttled and does not move the window.
        if (System.currentTimeMillis() - lastClickTime < 150) return true;
        lastClickTime = System.currentTimeMillis();
        return false;
    }
}
