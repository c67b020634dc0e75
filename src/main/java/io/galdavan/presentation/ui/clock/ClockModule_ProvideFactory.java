package io.galdavan.presentation.ui.clock;

/**
 * Wraps ClockModule so each provide() call creates a new presenter through the module.
 */
public final class ClockModule_ProvideFactory implements a.a.a_2 {

    private final ClockModule module;

    @Override
    public Object b() {
        return provide();
    }

    public ClockModule_ProvideFactory(ClockModule clockModule) {
        assert clockModule != null;
        this.module = clockModule;
    }

    public ClockPresenter provide() {
        // A null from the module is reported with this message instead of being returned.
        return a.a.b_2.a(this.module.provideClockPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.a_2<ClockPresenter> create(ClockModule clockModule) {
        return new ClockModule_ProvideFactory(clockModule);
    }
}
