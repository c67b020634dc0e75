package io.galdavan.presentation.app;

/**
 * Log tree with an empty sink: every log message passed to it is discarded.
 */
public class ErrorLogTree extends e.a.a_2.a_3 {

    @Override protected void a(int priority, String tag, String message, Throwable t) {
    }
}
