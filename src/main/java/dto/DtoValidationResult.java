/*
 * Outcome of checking one value: a flag that stays false until setIsValid(true), plus an error
 * code and message, which ValidationProcess leaves null on a pass.
 */
package dto;

public class DtoValidationResult {

    private boolean isValid;
    private String errorCode;
    private String errorMessage;

    public boolean isIsValid() {
        return isValid;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
