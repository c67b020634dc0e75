/*
 * Declares a typed lookup that returns a listener for the requested class.
 */
package io.galdavan.presentation.ui.screens;

public interface ScreenHost {

    <T> T getListener(Class<T> type);
}
