/*
 * Settings block of the parsed config: database URL, interface and interface log table names,
 * output and file paths, three switches and the mail recipients. There are no setters; Gson fills
 * the fields by reflection when CustomJsonParser reads the JSON, and a key absent from it leaves
 * its field null or false.
 */
package dto;

public class DtoConfig {

    private String connectionUrl;
    private String interfaceTableName;
    private String interfaceLogTableName;
    private String outputDirectory;
    private String relationFilePath;
    private String contactDetailsFilePath;
    private boolean skipHeaderRow;
    private boolean updateStaging;
    private boolean updateInterface;
    private DtoEmailAddress emailAddresses;

    public String getConnectionUrl() {
        return connectionUrl;
    }

    public String getInterfaceTableName() {
        return interfaceTableName;
    }

    public String getInterfaceLogTableName() {
        return interfaceLogTableName;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    public String getRelationFilePath() {
        return relationFilePath;
    }

    public String getContactDetailsFilePath() {
        return contactDetailsFilePath;
    }

    public boolean isSkipHeaderRow() {
        return skipHeaderRow;
    }

    public boolean isUpdateStaging() {
        return updateStaging;
    }

    public boolean isUpdateInterface() {
        return updateInterface;
    }

    public DtoEmailAddress getEmailAddresses() {
        return emailAddresses;
    }
}
