/*
 * Fills the fragment's playlistLoader and messagePresenter fields by calling get() on the matching
 * provider at every injection. The component builds this through create, and its inject method
 * calls injectMembers.
 */
package io.galdavan.presentation.ui.screens.setup.addplaylist;

import javax.inject.Provider;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

public final class AddPlaylistFragmentMembersInjector implements MembersInjector<AddPlaylistFragment> {
	private final Provider<SourceSetupPresenter> playlistLoaderProvider;
	private final Provider<DialogManager> messagePresenterProvider;

	public AddPlaylistFragmentMembersInjector(Provider<SourceSetupPresenter> playlistLoaderProvider,
											  Provider<DialogManager> messagePresenterProvider) {
		// These asserts run only when assertions are enabled, so otherwise a null provider
		// surfaces later, when injectMembers calls get().
		assert playlistLoaderProvider != null;
		this.playlistLoaderProvider = playlistLoaderProvider;
		assert messagePresenterProvider != null;
		this.messagePresenterProvider = messagePresenterProvider;
	}

	public static MembersInjector<AddPlaylistFragment> create(
			Provider<SourceSetupPresenter> playlistLoaderProvider,
			Provider<DialogManager> messagePresenterProvider) {
		return new AddPlaylistFragmentMembersInjector(playlistLoaderProvider, messagePresenterProvider);
	}

	@Override
	public void injectMembers(AddPlaylistFragment instance) {
		// A null fragment is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.playlistLoader = playlistLoaderProvider.get();
			instance.messagePresenter = messagePresenterProvider.get();
		}
	}
}
