/*
 * Provides setters only, for the source's three properties: two references and one boolean flag,
 * each stored through the inherited property setters.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A data source of a process port: the data table it shows ("dataTable"), whether it was created
 * with the port ("autoCreated") and the source it depends on ("parentSource").
 */
public class DataSourceElement extends LockableElement {
    public DataSourceElement(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public void setDataTable(DataTableElement table) {
        setModelPropertyAsMetaModelElement("dataTable", table);
    }

    public void setAutoCreated(boolean autoCreated) {
        setModelPropertyAsBoolean("autoCreated", autoCreated);
    }

    /**
     * The parent is a reference to another data source, so sources can form a chain.
     */
    public void setParentSource(DataSourceElement parent) {
        setModelPropertyAsMetaModelElement("parentSource", parent);
    }
}
