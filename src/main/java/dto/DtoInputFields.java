/*
 * One column of an input row: the rules it is checked against, the staging columns it maps to, and
 * the current row's value, which DtoStagingTable.GetSQLString reads.
 */
package dto;

import java.util.List;

public class DtoInputFields {

    private DtoRules rules;
    private List<DtoMappings> mappings;
    private String fieldValue;

    public DtoRules getRules() {
        return rules;
    }

    public List<DtoMappings> getMappings() {
        return mappings;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }
}
