/*
 * Pairs a field key with a message; validators pass both into ValidationException.
 */
package io.galdavan.presentation.util.validation.core;

public class ErrorInfo {

    public final String key;
    public final String message;

    public ErrorInfo(String key, String message) {
        this.key = key;
        this.message = message;
    }
}
