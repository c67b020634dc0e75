/*
 * Timber tree with an empty log body; planted messages produce no output.
 */
package io.galdavan.presentation.app;

import timber.log.Timber;

public class ErrorLogTree extends Timber.Tree {

    @Override protected void log(int priority, String tag, String message, Throwable t) {
    }
}
