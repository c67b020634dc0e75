/*
 * Declares the single injection entry point that the component implements for the fragment.
 */
package io.galdavan.presentation.ui.screens.setup.addplaylist;

interface AddPlaylistInjector {
	void inject(AddPlaylistFragment fragment);
}
