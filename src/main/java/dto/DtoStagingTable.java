/*
 * Holds, for one staging table, the input fields of the current row and the raw row, and turns
 * them into INSERT texts keyed by the current AUTO_KEY. setRowData and the fields list must be
 * filled before GetRelSQLString or GetSQLString is called. getFields hands out the list itself, so
 * changes made through it alter this table's row.
 */
package dto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import services.DatabaseService;

public class DtoStagingTable {

    private String tableName;
    private List<DtoInputFields> fields = new ArrayList<DtoInputFields>();
    private String[] rowData;

    public DtoStagingTable(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public List<DtoInputFields> getFields() {
        return fields;
    }

    public void setRowData(String[] rowData) {
        this.rowData = rowData;
    }

    public String GetRelSQLString(DtoAutoKeys keys) {
        // rowData[0] becomes SOURCE_REF: table TL_STG_CUSTOMER, key 1 and first value 1001 give
        // VALUES (1, 'TL_STG_CUSTOMER', '1001').
        return "INSERT INTO TL_RELATION (AUTO_KEY, TABLE_NAME, SOURCE_REF) VALUES (" + keys.getAutoKey() + ", "
                + DatabaseService.QuoteLiteral(tableName) + ", " + DatabaseService.QuoteLiteral(rowData[0]) + ")";
    }

    /**
     * Gives "" when no field was added for this row. A column that the mappings name twice is
     * written once.
     */
    public String GetSQLString(DtoAutoKeys keys) {
        if (fields.isEmpty()) {
            return "";
        }
        // LinkedHashMap keeps columns in first-seen order; a second put on the same column keeps
        // its place but takes the later field's value.
        Map<String, String> _columns = new LinkedHashMap<String, String>();
        for (DtoInputFields _field : fields) {
            for (DtoMappings _mapping : _field.getMappings()) {
                // Mappings to other tables are skipped, so a field shared by several staging
                // tables adds only this table's column here.
                if (_mapping.getMappedTableName().equals(tableName)) {
                    _columns.put(_mapping.getMappedColumnName(), DatabaseService.QuoteLiteral(_field.getFieldValue()));
                }
            }
        }
        return "INSERT INTO " + tableName + " (AUTO_KEY, " + String.join(", ", _columns.keySet()) + ") VALUES ("
                + keys.getAutoKey() + ", " + String.join(", ", _columns.values()) + ")";
    }
}
