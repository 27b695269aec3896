/*
 * Unit tests for ValidationProcess that build DtoRules from JSON with Gson, since DtoRules has no
 * setters, and check which rule decides the result. One test gives values that each fail exactly
 * one rule in turn; the other shows that an empty optional value skips the pattern and that an
 * absent maxLength sets no limit.
 */
package process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.google.gson.Gson;

import dto.DtoRules;
import dto.DtoValidationResult;

public class ValidationProcessTest {

    /**
     * Java and JSON each remove one level of escaping, leaving the regex \d+.
     */
    private final DtoRules rules = new Gson().fromJson("{\"mandatory\": true, \"maxLength\": 4, \"pattern\": \"\\\\d+\"}", DtoRules.class);
    private final ValidationProcess validation = new ValidationProcess();

    @Test
    public void firstFailingRuleGivesTheResult() {
        assertError("E001", "Mandatory field is empty", validation.validateField(rules, ""));
        // "abcde" has five characters, over the limit of 4, so it fails on length before the
        // pattern is tried.
        assertError("E002", "Value is longer than 4 characters", validation.validateField(rules, "abcde"));
        // "12a" passes the first two checks but not the pattern, which must match the whole value.
        assertError("E003", "Value does not match pattern \\d+", validation.validateField(rules, "12a"));
        assertTrue(validation.validateField(rules, "1234").isIsValid());
    }

    @Test
    public void emptyOptionalValueSkipsThePattern() {
        DtoRules _optional = new Gson().fromJson("{\"pattern\": \"\\\\d+\"}", DtoRules.class);
        assertTrue(validation.validateField(_optional, "").isIsValid());
        // Nine characters pass because maxLength is absent from the JSON and stays 0.
        assertTrue(validation.validateField(_optional, "123456789").isIsValid());
    }

    private static void assertError(String code, String message, DtoValidationResult result) {
        assertEquals(false, result.isIsValid());
        assertEquals(code, result.getErrorCode());
        assertEquals(message, result.getErrorMessage());
    }
}
