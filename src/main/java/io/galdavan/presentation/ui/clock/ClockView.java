/*
 * Receives the formatted time text, one string per clock tick.
 */
package io.galdavan.presentation.ui.clock;

public interface ClockView {
    void showTime(String time);
}
