/*
 * Builds a two-step chain for strings that checks emptiness first and URL format second. Because
 * of that order, null or empty text fails with emptyErrorInfo and never reaches UrlValidator,
 * while non-empty text that is not a web URL fails with urlErrorInfo.
 */
package io.galdavan.presentation.util.validation;

import io.galdavan.presentation.util.validation.core.ErrorInfo;
import io.galdavan.presentation.util.validation.core.ValidatorChain;
import io.galdavan.presentation.util.validation.core.ValidatorChainBuilder;
import io.galdavan.presentation.util.validation.validators.NotEmptyValidator;
import io.galdavan.presentation.util.validation.validators.UrlValidator;

public class ValidatorFactory {

    public static ValidatorChain<String> create(ErrorInfo emptyErrorInfo, ErrorInfo urlErrorInfo) {
        ValidatorChainBuilder<String> validatorChainBuilder = ValidatorChainBuilder.create();
        validatorChainBuilder.addValidator(new NotEmptyValidator(emptyErrorInfo));
        validatorChainBuilder.addValidator(new UrlValidator(urlErrorInfo));
        return validatorChainBuilder.build();
    }
}
