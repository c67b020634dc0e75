/*
 * Gives a navigation view access to the drawer presenter and a drawer-enabled switch.
 */
package io.galdavan.presentation.ui.screens.navigation;

interface NavigationHost {

    NavigationDrawerPresenter getDrawerPresenter();

    void setDrawerEnabled(boolean enabled);

}
