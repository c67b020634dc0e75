/*
 * Single injection entry point that fills a SettingsFragment's dependencies.
 */
package io.galdavan.presentation.ui.screens.settings;

interface SettingsComponent {

    void inject(SettingsFragment fragment);
}
