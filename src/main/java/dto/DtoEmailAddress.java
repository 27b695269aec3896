package dto;

/**
 * to goes to InternetAddress.parse, so one malformed address stops the whole mail.
 */
public class DtoEmailAddress {

    /** A comma-separated list of addresses. */
    private String to;

    public String getTo() {
        return to;
    }
}
