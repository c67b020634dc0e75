package util.logging;

import timber.log.Timber;

/**
 * Debug log of the channels screen.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * Goes through Timber, so nothing appears unless a tree is planted.
     */
    public static void log(String message) {
        Timber.d(message);
    }
}
