/*
 * Settings for copying tables between two databases: a source and a target connection string and a
 * list of table mappings, each naming its own tables and columns.
 */
package dto;

import java.util.List;

public class DtoCopyConfig {

    private String sourceConnectionString;
    private String targetConnectionString;
    private List<DtoTableMappings> tableMappings;

    public String getSourceConnectionString() {
        return sourceConnectionString;
    }

    public String getTargetConnectionString() {
        return targetConnectionString;
    }

    public List<DtoTableMappings> getTableMappings() {
        return tableMappings;
    }
}
