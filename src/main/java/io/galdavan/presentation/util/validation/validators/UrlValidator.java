/*
 * Rejects strings that Android's WEB_URL pattern does not match in full, throwing
 * ValidationException with its ErrorInfo.
 */
package io.galdavan.presentation.util.validation.validators;

import android.util.Patterns;

import io.galdavan.presentation.util.validation.core.ErrorInfo;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.util.validation.core.Validator;

public class UrlValidator extends Validator<String> {

    private final ErrorInfo info;

    public UrlValidator(ErrorInfo info) {
        this.info = info;
    }

    @Override
    public void validate(String obj) throws ValidationException {
        // matches() needs the whole string to fit the pattern, so a URL followed by extra text
        // fails; a null input makes matcher throw NullPointerException.
        if (!Patterns.WEB_URL.matcher(obj).matches()) {
            throw new ValidationException(info.key, info.message);
        }
    }
}
