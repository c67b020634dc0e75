/*
 * Base for one check, which signals failure by throwing ValidationException.
 */
package io.galdavan.presentation.util.validation.core;

public abstract class Validator<T> {

    public abstract void validate(T t) throws ValidationException;
}
