/*
 * Checks one text value against a DtoRules set and reports the outcome as a DtoValidationResult
 * with a fixed code for each rule.
 */
package process;

import dto.DtoRules;
import dto.DtoValidationResult;

public class ValidationProcess {

    /** The first rule that fails gives the result. */
    public DtoValidationResult validateField(DtoRules rules, String value) {
        DtoValidationResult _result = new DtoValidationResult();
        // Rules are tried as mandatory, then length, then pattern; a null value throws
        // NullPointerException. The pattern must match the whole value, since String.matches
        // anchors it, and empty values skip it, so an optional empty field always passes its
        // pattern.
        if (rules.isMandatory() && value.isEmpty()) {
            _result.setErrorCode("E001");
            _result.setErrorMessage("Mandatory field is empty");
        } else if (rules.getMaxLength() > 0 && value.length() > rules.getMaxLength()) {
            _result.setErrorCode("E002");
            _result.setErrorMessage("Value is longer than " + rules.getMaxLength() + " characters");
        } else if (rules.getPattern() != null && !value.isEmpty() && !value.matches(rules.getPattern())) {
            _result.setErrorCode("E003");
            _result.setErrorMessage("Value does not match pattern " + rules.getPattern());
        } else {
            _result.setIsValid(true);
        }
        return _result;
    }
}
