/*
 * A mutable AUTO_KEY counter, seeded by setAutoKey and raised by one with incrementAutoKey.
 */
package dto;

public class DtoAutoKeys {

    private long autoKey;

    public long getAutoKey() {
        return autoKey;
    }

    public void setAutoKey(long autoKey) {
        this.autoKey = autoKey;
    }

    public void incrementAutoKey() {
        autoKey++;
    }
}
