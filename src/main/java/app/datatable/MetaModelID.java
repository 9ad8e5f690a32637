/*
 * Lets a reference give its element id, resolve to the element, and register or drop
 * back-references from properties.
 */
package app.datatable;

/**
 * An element of the model as a property value refers to it: resolved (the element itself) or
 * only by its id (UnresolvedMetaModelID). Referenced elements keep back-references to the
 * properties that refer to them.
 */
public interface MetaModelID {
    String getId();

    MetaModelElement getMetaModelElement();

    void addReferencedBy(PropertyReferencedBy reference);

    void removeReferencedBy(PropertyReferencedBy reference);
}
