/*
 * Named model element whose types come from the queries it references. It adds no members of its
 * own.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element whose types are given by query references (DataTableQuery elements referred to from
 * its "references" collection).
 */
public class FilterElement extends NamedModelElement {
    public FilterElement(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
