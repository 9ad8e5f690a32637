/*
 * Reads the artifact's "dataTable", "dataSource" and "useScope" properties. Each reference getter
 * checks the type of the stored element and answers null when it is missing or of another type, so
 * callers need only test for null.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An artifact made from a template that also reads a data table and a data source, and may
 * take the elements linked as its "scope".
 */
public class ScopedElement extends NamedScopeElement {
    public ScopedElement(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /** The data table of the artifact ("dataTable"), or null. */
    public DataTableElement getDataTable() {
        MetaModelElement table = getModelPropertyAsMetaModelElement("dataTable");
        return table instanceof DataTableElement ? (DataTableElement)table : null;
    }

    /** The data source of the artifact ("dataSource"), or null. */
    public QueryableElement getDataSource() {
        MetaModelElement source = getModelPropertyAsMetaModelElement("dataSource");
        return source instanceof QueryableElement ? (QueryableElement)source : null;
    }

    /** Whether the elements linked as "scope" are part of the artifact ("useScope"). */
    public boolean usesScope() {
        return getModelPropertyAsBoolean("useScope");
    }
}
