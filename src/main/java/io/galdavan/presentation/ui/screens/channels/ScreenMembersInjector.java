/*
 * Fills the injected fields of a ChannelsFragment for Dagger's MembersInjector interface: the
 * presenter, the dialog manager, the AppState and the Formatter. Each field is taken from its own
 * provider at the moment injectMembers runs, so the scoping of those providers decides whether
 * fragments share instances.
 */
package io.galdavan.presentation.ui.screens.channels;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.Formatter;
import javax.inject.Provider;

public final class ScreenMembersInjector implements MembersInjector<ChannelsFragment> {
    private final Provider<ChannelsPresenterContract> presenterProvider;
    private final Provider<DialogManager> dialogManagerProvider;
    private final Provider<AppState> appStateProvider;
    private final Provider<Formatter> formatterProvider;

    /**
     * The asserts only take effect with assertions enabled; otherwise null providers fail later in
     * injectMembers.
     */
    public ScreenMembersInjector(Provider<ChannelsPresenterContract> presenterProvider, Provider<DialogManager> dialogManagerProvider, Provider<AppState> appStateProvider, Provider<Formatter> formatterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dialogManagerProvider != null;
        this.dialogManagerProvider = dialogManagerProvider;
        assert appStateProvider != null;
        this.appStateProvider = appStateProvider;
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
    }

    public static MembersInjector<ChannelsFragment> create(Provider<ChannelsPresenterContract> presenterProvider, Provider<DialogManager> dialogManagerProvider, Provider<AppState> appStateProvider, Provider<Formatter> formatterProvider) {
        return new ScreenMembersInjector(presenterProvider, dialogManagerProvider, appStateProvider, formatterProvider);
    }

    public void injectMembers(ChannelsFragment instance) {
        // A null fragment is rejected up front with a NullPointerException, and then no field of
        // any instance is touched.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The fields are set in this fixed order with no checks, so a provider that returns
            // null leaves that field null.
            instance.presenter = this.presenterProvider.get();
            instance.dialogHelper = this.dialogManagerProvider.get();
            instance.deviceInfo = this.appStateProvider.get();
            instance.timeIndexFormatter = this.formatterProvider.get();
        }
    }
}
