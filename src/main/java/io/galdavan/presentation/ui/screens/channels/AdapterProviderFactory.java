/*
 * Builds ChannelAdapter instances for Dagger's Factory interface. Each get() pulls an AppState, a
 * Formatter and a Provider from the three injected providers and passes them to
 * ScreensModule.provideAdapter, which constructs a new adapter with the module's Context. Nothing
 * is cached here, so repeated calls give separate adapters.
 */
package io.galdavan.presentation.ui.screens.channels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.galdavan.presentation.ui.adapters.ChannelAdapter;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.Formatter;
import javax.inject.Provider;

public final class AdapterProviderFactory implements Factory<ChannelAdapter> {
    private final ScreensModule module;
    private final Provider<AppState> appStateProvider;
    private final Provider<Formatter> formatterProvider;
    private final Provider<io.galdavan.di.Provider> providerProvider;

    /**
     * The asserts only take effect when the JVM runs with assertions enabled; otherwise a null
     * argument is stored and fails on the first get().
     */
    public AdapterProviderFactory(ScreensModule module, Provider<AppState> appStateProvider, Provider<Formatter> formatterProvider, Provider<io.galdavan.di.Provider> providerProvider) {
        assert module != null;
        this.module = module;
        assert appStateProvider != null;
        this.appStateProvider = appStateProvider;
        assert formatterProvider != null;
        this.formatterProvider = formatterProvider;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }

    public ChannelAdapter get() {
        return this.provideAdapter();
    }

    public ChannelAdapter provideAdapter() {
        // All three providers are asked on every call. checkNotNull turns a null module result
        // into a NullPointerException with this message, so get() never hands back null.
        return Preconditions.checkNotNull(this.module.provideAdapter(this.appStateProvider.get(), this.formatterProvider.get(), this.providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ChannelAdapter> create(ScreensModule module, Provider<AppState> appStateProvider, Provider<Formatter> formatterProvider, Provider<io.galdavan.di.Provider> providerProvider) {
        return new AdapterProviderFactory(module, appStateProvider, formatterProvider, providerProvider);
    }
}
