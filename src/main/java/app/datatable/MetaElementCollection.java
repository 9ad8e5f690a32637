/*
 * Couples a list of element references with the owner property that holds it.
 * r_setPropertyReference binds the list to an owner and a property name, and
 * r_clearPropertyReference unbinds it. While bound, additions and removals keep the referenced
 * elements' back-references in step. Entries can be read as raw ids or resolved to elements.
 */
package app.datatable;

import java.util.Iterator;

/**
 * The elements held by one collection property of an element.
 */
public interface MetaElementCollection {
    MetaModelID[] toMetaModelIDArray();

    /** The held elements, resolved. */
    DiagramElement[] toMetaModelElementArray();

    /** The resolved element at the index. */
    DiagramElement getMetaModelElementAt(int index);

    Iterator metaModelElementIterator();

    /** The held elements of the model type. */
    Iterator metaModelElementIterator(String modelType);

    void addMetaModelElement(MetaModelID element);

    void removeMetaModelElement(MetaModelID element);

    boolean containsMetaModelElement(MetaModelID element);

    boolean isMetaModelElementEmpty();

    int metaModelElementCount();

    int indexOfMetaModelElement(MetaModelID element);

    /** Makes the collection the value of the owner's property: added elements get its back-reference. */
    void r_setPropertyReference(MetaModelElement owner, String propertyName);

    void r_clearPropertyReference();

    /** Same as indexOfMetaModelElement(element); the flag asks for resolved elements. */
    default int indexOfMetaModelElement(MetaModelID element, boolean resolve) {
        // By default the flag is ignored and the plain index is returned.
        return indexOfMetaModelElement(element);
    }
}
