/*
 * Names the staging table and column that an input field's value goes to.
 */
package dto;

public class DtoMappings {

    private String mappedTableName;
    private String mappedColumnName;

    public String getMappedTableName() {
        return mappedTableName;
    }

    public String getMappedColumnName() {
        return mappedColumnName;
    }
}
