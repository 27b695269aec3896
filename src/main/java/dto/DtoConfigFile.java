/*
 * Top level of the config JSON as Gson maps it: the settings block, the staging table names, the
 * input field definitions with their rules and mappings, the interface record layouts and the
 * table copy settings. A section absent from the JSON stays null.
 */
package dto;

import java.util.List;

public class DtoConfigFile {

    private DtoConfig config;
    private String[] stagingTables;
    private DtoInputFields[] inputFields;
    private List<DtoInterfaceRecords> interfaceRecords;
    private DtoCopyConfig copyConfig;

    public DtoConfig getConfig() {
        return config;
    }

    public String[] getStagingTables() {
        return stagingTables;
    }

    public DtoInputFields[] getInputFields() {
        return inputFields;
    }

    public List<DtoInterfaceRecords> getInterfaceRecords() {
        return interfaceRecords;
    }

    public DtoCopyConfig getCopyConfig() {
        return copyConfig;
    }
}
