package io.galdavan.presentation.ui.screens.setup.addplaylist;

import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

/**
 * Fills the fragment's fields from providers, with a new lookup for each injection.
 */
public final class AddPlaylistFragmentMembersInjector implements a.a_2<AddPlaylistFragment> {
	private final javax.a.a_2<SourceSetupPresenter> playlistLoaderProvider;
	private final javax.a.a_2<DialogManager> messagePresenterProvider;

	public AddPlaylistFragmentMembersInjector(javax.a.a_2<SourceSetupPresenter> playlistLoaderProvider,
											  javax.a.a_2<DialogManager> messagePresenterProvider) {
		assert playlistLoaderProvider != null;
		this.playlistLoaderProvider = playlistLoaderProvider;
		assert messagePresenterProvider != null;
		this.messagePresenterProvider = messagePresenterProvider;
	}

	public static a.a_2<AddPlaylistFragment> create(
			javax.a.a_2<SourceSetupPresenter> playlistLoaderProvider,
			javax.a.a_2<DialogManager> messagePresenterProvider) {
		return new AddPlaylistFragmentMembersInjector(playlistLoaderProvider, messagePresenterProvider);
	}

	@Override
	public void a(AddPlaylistFragment instance) {
		// A null target is rejected explicitly instead of failing on the first field write.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		} else {
			instance.playlistLoader = playlistLoaderProvider.b();
			instance.messagePresenter = messagePresenterProvider.b();
		}
	}
}
