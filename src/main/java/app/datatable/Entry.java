/*
 * Model element whose parts sit in its "parts" collection property and are read through a typed
 * list view.
 */
package app.datatable;

import app.alvotor.PropertyDefinitionSet;

/**
 * An entry of a canvas model: it holds parts ("parts").
 */
public class Entry extends NamedModelElement {
    public Entry(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    /**
     * With create false, this returns null when no parts collection exists; each call wraps it in
     * a new view.
     */
    public EntryPartList getPartList(boolean create) {
        MetaElementCollection c = getModelPropertyAsMetaModelElementCollection("parts", create);
        return c == null ? null : new EntryPartList(c);
    }
}
