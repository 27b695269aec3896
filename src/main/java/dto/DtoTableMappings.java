/*
 * One table pair for copying: source table, target table, and the column map whose keys form the
 * SELECT list and values the INSERT list.
 */
package dto;

import java.util.Map;

public class DtoTableMappings {

    private String sourceTable;
    private String targetTable;
    /** Source column to target column, in config order. */
    private Map<String, String> col_mappings;

    public String getSourceTable() {
        return sourceTable;
    }

    public String getTargetTable() {
        return targetTable;
    }

    public Map<String, String> getCol_mappings() {
        return col_mappings;
    }
}
