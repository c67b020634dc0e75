/*
 * Fills a PlaylistNameFragment's presenter and dialog manager fields from two providers.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import javax.inject.Provider;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.utils.DialogManager;

public final class PlaylistNameMembersInjector implements MembersInjector<PlaylistNameFragment> {


    private final Provider<PlaylistNamePresenter> presenterProvider;
    private final Provider<DialogManager> messagesProvider;

    public PlaylistNameMembersInjector(
            Provider<PlaylistNamePresenter> presenterProvider
            , Provider<DialogManager> messagesProvider
    ) {
        // Asserts run only with assertions enabled; otherwise a null provider fails later inside
        // injectMembers().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert messagesProvider != null;
        this.messagesProvider = messagesProvider;
    }

    public static MembersInjector<PlaylistNameFragment> create(
            Provider<PlaylistNamePresenter> presenterProvider
            , Provider<DialogManager> messagesProvider
    ) {
        return new PlaylistNameMembersInjector(
                presenterProvider
                , messagesProvider
        );
    }

    @Override
    public void injectMembers(PlaylistNameFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }


        // Each call asks the providers again, and with the module's factory that means a fresh
        // presenter for each injection.
        instance.presenter = presenterProvider.get();
        instance.messages = messagesProvider.get();
    }


}
