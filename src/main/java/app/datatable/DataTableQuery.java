/*
 * Stores one query's row type, qualifier and table name as named model properties. getPattern,
 * setPattern and setCondition are aliases that all read or write the single qualifier value.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * One query of a data table or ETL table: the model type of the rows it selects, the qualifier
 * (pattern) that narrows them and, for a predefined table, the name of the table it reads.
 */
public class DataTableQuery extends NamedModelElement {
    public DataTableQuery(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The model type of the rows; not the type of this element (see getType). */
    @Override
    public String getModelType() {
        // When no modelType is stored, the inherited getModelType answers instead.
        String type = getModelPropertyAsString("modelType");
        return type == null ? super.getModelType() : type;
    }

    public void setModelType(String modelType) {
        setModelPropertyAsString("modelType", modelType);
    }

    /**
     * The one stored value behind the pattern and condition aliases; setting any of them replaces
     * what the others return.
     */
    public String getQualifier() {
        return getModelPropertyAsString("qualifier");
    }

    public void setQualifier(String qualifier) {
        setModelPropertyAsString("qualifier", qualifier);
    }

    /** Same as getQualifier. */
    public String getPattern() {
        return getQualifier();
    }

    /** Same as setQualifier. */
    public void setPattern(String pattern) {
        setQualifier(pattern);
    }

    public String getTableName() {
        return getModelPropertyAsString("tableName");
    }

    public void setTableName(String tableName) {
        setModelPropertyAsString("tableName", tableName);
    }

    /** Same as setQualifier. */
    public void setCondition(String condition) {
        setQualifier(condition);
    }
}
