/*
 * Presenter contract for the clock, parameterized by ClockView.
 */
package io.galdavan.presentation.ui.clock;

public interface ClockPresenter extends com.c.a.a.a.b.a.a_2<ClockView> {
}
