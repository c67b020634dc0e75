/*
 * Declares the single call that fills an EpgUrlFragment's dependencies.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

interface EpgUrlComponent {

    void injectMembers(EpgUrlFragment screen);
}
