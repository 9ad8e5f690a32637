/*
 * A NamedModelElement subtype whose only member is a constructor forwarding its property
 * definitions.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An element whose types are given by query references (DataTableQuery elements referred to from
 * its "references" collection).
 */
public class QueryElement extends NamedModelElement {
    public QueryElement(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
