/*
 * A stereotype collection tied to the element it belongs to. The list behaviour comes from
 * MetaElementCollectionImpl, and the three constructors match its empty, copy and load-time forms
 * while each records the element.
 */
package app.datatable;

import app.persistence.LoadCache;

/**
 * The stereotypes of one element, as a list of elements.
 */
public class DefaultStereotypeCollection extends MetaElementCollectionImpl implements StereotypeCollection {
    private final MetaModelElement element;

    public DefaultStereotypeCollection(MetaModelElement element) {
        this.element = element;
    }

    public DefaultStereotypeCollection(MetaModelElement element, MetaElementCollection source) {
        super(source);
        this.element = element;
    }

    /**
     * Load-time form: the cache, ids, resolved flag, owner and property name go to the superclass
     * unchanged.
     */
    public DefaultStereotypeCollection(MetaModelElement element, LoadCache cache, MetaModelID[] loaded, boolean resolved, MetaModelElement owner, String propertyName) {
        super(cache, loaded, resolved, owner, propertyName);
        this.element = element;
    }

    /** The element the stereotypes are applied to. */
    public MetaModelElement getElement() {
        return element;
    }
}
