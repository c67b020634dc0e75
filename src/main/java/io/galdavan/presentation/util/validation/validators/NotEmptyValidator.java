/*
 * Rejects null or zero-length strings with its ErrorInfo; a string made only of spaces passes.
 */
package io.galdavan.presentation.util.validation.validators;

import android.text.TextUtils;

import io.galdavan.presentation.util.validation.core.ErrorInfo;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.util.validation.core.Validator;

public class NotEmptyValidator extends Validator<String> {

    private final ErrorInfo info;

    public NotEmptyValidator(ErrorInfo info) {
        this.info = info;
    }

    @Override
    public void validate(String obj) throws ValidationException {
        // TextUtils.isEmpty is true for null as well as for length 0, so null needs no separate
        // check.
        if (TextUtils.isEmpty(obj)) {
            throw new ValidationException(info.key, info.message);
        }
    }
}
