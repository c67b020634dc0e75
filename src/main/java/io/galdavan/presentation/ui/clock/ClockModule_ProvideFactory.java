/*
 * Dagger factory that asks ClockModule for a ClockPresenter on each get() and each provide(), so
 * every call yields a new ClockPresenterImpl. If the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException with the given message.
 */
package io.galdavan.presentation.ui.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockModule_ProvideFactory implements Factory {

    private final ClockModule module;

    @Override
    public Object get() {
        return provide();
    }

    public ClockModule_ProvideFactory(ClockModule clockModule) {
        assert clockModule != null;
        this.module = clockModule;
    }

    public ClockPresenter provide() {
        return Preconditions.checkNotNull(this.module.provideClockPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ClockPresenter> create(ClockModule clockModule) {
        return new ClockModule_ProvideFactory(clockModule);
    }
}
