/*
 * Contract for anything that can report whether it is currently available.
 */
package io.galdavan.presentation.ui;

public interface Availability {

    boolean isAvailable();
}
