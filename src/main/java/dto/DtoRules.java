package dto;

public class DtoRules {

    private boolean mandatory;
    /** 0 means no limit. */
    private int maxLength;
    /** A regex the whole value must match; null means none. */
    private String pattern;

    public boolean isMandatory() {
        return mandatory;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public String getPattern() {
        return pattern;
    }
}
