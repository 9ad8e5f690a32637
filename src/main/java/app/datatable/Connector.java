/*
 * Declares only a constructor, which passes its definition set on to LockableElement.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * A process connector of a map or canvas: it links to a process of this or another project.
 */
public class Connector extends LockableElement {
    public Connector(PropertyDefinitionSet definitions) {
        super(definitions);
    }
}
