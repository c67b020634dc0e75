/*
 * Provides the clock presenter; each call builds a new ClockPresenterImpl.
 */
package io.galdavan.presentation.ui.clock;

public class ClockModule {

    ClockPresenter provideClockPresenter() {
        return new ClockPresenterImpl();
    }
}
