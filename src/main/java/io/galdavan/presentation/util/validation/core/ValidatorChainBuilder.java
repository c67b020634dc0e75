/*
 * Collects validators in order and builds chains from them, and instances can only be made through
 * create(). Each build() takes a snapshot, so one builder can produce several chains.
 */
package io.galdavan.presentation.util.validation.core;

import java.util.ArrayList;
import java.util.List;

public class ValidatorChainBuilder<T> {

    private List<Validator<T>> validators = new ArrayList<>();

    public static <T> ValidatorChainBuilder<T> create() {
        return new ValidatorChainBuilder<>();
    }

    private ValidatorChainBuilder() {
    }

    public void addValidator(Validator<T> validator) {
        validators.add(validator);
    }

    public ValidatorChain<T> build() {
        return new ValidatorChain<>(validators);
    }
}
