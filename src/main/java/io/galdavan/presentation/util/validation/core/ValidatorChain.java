/*
 * Runs validators in insertion order and stops at the first one that throws, passing its exception
 * on; an empty chain accepts any value.
 */
package io.galdavan.presentation.util.validation.core;

import java.util.ArrayList;
import java.util.List;

public class ValidatorChain<T> {

    private final List<Validator<T>> validators;

    ValidatorChain(List<Validator<T>> list) {
        // Copied, so validators added to the builder afterwards do not change this chain.
        validators = new ArrayList<>(list);
    }

    public void validate(T value) throws ValidationException {
        for (Validator<T> validator : validators) {
            validator.validate(value);
        }
    }
}
