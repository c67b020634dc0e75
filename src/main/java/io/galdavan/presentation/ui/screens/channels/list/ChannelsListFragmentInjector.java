/*
 * Fills a ChannelsListFragment's adapter, repository and appState from three providers. Each
 * injectMembers call asks every provider once. Whether pages share an adapter therefore depends on
 * what the provider returns.
 */
package io.galdavan.presentation.ui.screens.channels.list;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.adapters.ChannelAdapter;
import io.galdavan.presentation.ui.screens.channels.data.ChannelsRepository;
import io.galdavan.presentation.ui.utils.AppState;
import javax.inject.Provider;

/**
 * Sets the adapter, repository and app state fields of a ChannelsListFragment.
 */
public final class ChannelsListFragmentInjector implements MembersInjector<ChannelsListFragment> {
    private final Provider<ChannelAdapter> adapterProvider;
    private final Provider<ChannelsRepository> repositoryProvider;
    private final Provider<AppState> appStateProvider;

    public ChannelsListFragmentInjector(Provider<ChannelAdapter> adapterProvider, Provider<ChannelsRepository> repositoryProvider, Provider<AppState> appStateProvider) {
        this.adapterProvider = adapterProvider;
        this.repositoryProvider = repositoryProvider;
        this.appStateProvider = appStateProvider;
    }

    public static MembersInjector<ChannelsListFragment> create(Provider<ChannelAdapter> adapterProvider, Provider<ChannelsRepository> repositoryProvider, Provider<AppState> appStateProvider) {
        return new ChannelsListFragmentInjector(adapterProvider, repositoryProvider, appStateProvider);
    }

    @Override
    public void injectMembers(ChannelsListFragment instance) {
        // Fails fast with an explicit message instead of on the first field assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Writes the fields directly, which works because they are protected and this class is in
        // the same package.
        instance.adapter = adapterProvider.get();
        instance.repository = repositoryProvider.get();
        instance.appState = appStateProvider.get();
    }
}
