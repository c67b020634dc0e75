/*
 * Checked failure carrying the key of the failing field alongside its message.
 */
package io.galdavan.presentation.util.validation.core;

public class ValidationException extends Exception {

    private final String field;

    public ValidationException(String field, String msg) {
        super(msg);
        this.field = field;
    }
}
