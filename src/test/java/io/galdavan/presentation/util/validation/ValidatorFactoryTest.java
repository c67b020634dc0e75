/*
 * Checks that a validator chain built from two errors reports the first for empty or null input,
 * the second for text that is not a URL, and nothing for a valid URL.
 */
package io.galdavan.presentation.util.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.galdavan.presentation.util.validation.core.ErrorInfo;
import io.galdavan.presentation.util.validation.core.ValidationException;
import io.galdavan.presentation.util.validation.core.ValidatorChain;

@RunWith(RobolectricTestRunner.class)
public class ValidatorFactoryTest {

    /**
     * The first ErrorInfo covers empty input and the second an invalid URL; the test shows the
     * empty check wins for both "" and null.
     */
    private final ValidatorChain<String> chain =
            ValidatorFactory.create(new ErrorInfo("url", "empty"), new ErrorInfo("url", "not a url"));

    /**
     * Gives null when validation passes, or the message of the thrown ValidationException
     * otherwise.
     */
    private String messageFor(String value) {
        try {
            chain.validate(value);
            return null;
        } catch (ValidationException e) {
            return e.getMessage();
        }
    }

    @Test
    public void reportsEmptyThenBadUrlAndAcceptsAGoodOne() {
        assertEquals("empty", messageFor(""));
        assertEquals("empty", messageFor(null));
        assertEquals("not a url", messageFor("not a url"));
        assertEquals(null, messageFor("http://127.0.0.1:8080/list.m3u"));
    }
}
