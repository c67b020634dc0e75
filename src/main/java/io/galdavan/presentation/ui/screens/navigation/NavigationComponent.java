/*
 * Declares the single injection entry point that fills a NavigationBaseActivity's dependencies.
 */
package io.galdavan.presentation.ui.screens.navigation;

public interface NavigationComponent {
    void inject(NavigationBaseActivity activity);
}
