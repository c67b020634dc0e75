/*
 * Drawer-toggle operations the activity calls on its injected navigation view.
 */
package io.galdavan.presentation.ui.screens.navigation;

interface NavigationView extends com.c.a.a.a.b.a.a_2<NavigationHost> {
    void showDrawerToggle();

    void refreshDrawerToggle();

    void setDrawerToggleEnabled(boolean enabled);
}
