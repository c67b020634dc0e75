/*
 * Fills an EpgUrlFragment's presenter and dialog manager fields from two providers given at
 * construction.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

import javax.inject.Provider;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.SourceSetupPresenter;

public final class EpgUrlMembersInjector implements MembersInjector<EpgUrlFragment> {


    private final Provider<SourceSetupPresenter> presenterProvider;
    private final Provider<DialogManager> messagesProvider;

    public EpgUrlMembersInjector(
            Provider<SourceSetupPresenter> presenterProvider
            , Provider<DialogManager> messagesProvider
    ) {
        // These null checks are Java asserts and run only when assertions are enabled; otherwise a
        // null provider shows up later as a NullPointerException in injectMembers().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert messagesProvider != null;
        this.messagesProvider = messagesProvider;
    }

    public static MembersInjector<EpgUrlFragment> create(
            Provider<SourceSetupPresenter> presenterProvider
            , Provider<DialogManager> messagesProvider
    ) {
        return new EpgUrlMembersInjector(
                presenterProvider
                , messagesProvider
        );
    }

    @Override
    public void injectMembers(EpgUrlFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }


        // Writes the fields directly, which is why the fragment declares them protected in this
        // package. Each call asks both providers again.
        instance.presenter = presenterProvider.get();
        instance.messages = messagesProvider.get();
    }


}
