package io.galdavan.presentation.ui.screens.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.presentation.ui.adapters.ChannelAdapter;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.Formatter;
import javax.inject.Provider;

/**
 * Builds a ChannelAdapter through ScreensModule, taking its three inputs from providers on each
 * call.
 */
public final class AdapterProviderFactory implements Factory<ChannelAdapter> {
    private final ScreensModule module;
    private final Provider<AppState> clockProvider;
    private final Provider<Formatter> formatterProvider;
    private final Provider<io.galdavan.di.Provider> preferencesProvider;

    public AdapterProviderFactory(ScreensModule module, Provider<AppState> clockProvider, Provider<Formatter> formatterProvider, Provider<io.galdavan.di.Provider> preferencesProvider) {
        assert module != null;
        this.module = module;
        assert clockProvider != null;
        this.clockProvider = clockProvider;
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Every get creates a new adapter; nothing is cached here.
     */
    public ChannelAdapter get() {
        return this.provideAdapter();
    }

    public ChannelAdapter provideAdapter() {
        // A null result from the module throws here instead of being handed to callers.
        return Preconditions.checkNotNull(this.module.provideAdapter(this.clockProvider.get(), this.formatterProvider.get(), this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelAdapter> create(ScreensModule module, Provider<AppState> clockProvider, Provider<Formatter> formatterProvider, Provider<io.galdavan.di.Provider> preferencesProvider) {
        return new AdapterProviderFactory(module, clockProvider, formatterProvider, preferencesProvider);
    }
}
