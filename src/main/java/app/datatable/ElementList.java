/*
 * Forwards every MetaElementCollection operation to the wrapped collection unchanged and adds a
 * typed reader and a typed add. Unlike ElementCollectionView it does not skip elements already
 * present, and T is not bounded, so adding relies on a runtime cast.
 */
package app.datatable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A typed view over a collection property of an element: the queries of a data table, the
 * columns of its schema... Changes go to the collection the element keeps, so they are saved
 * with it.
 */
public class ElementList<T> implements MetaElementCollection
{
    private final MetaElementCollection items;

    private final Class<T> type;

    public ElementList(MetaElementCollection items, Class<T> type)
    {
        this.items = items;
        this.type = type;
    }

    /** The items of the element type, in order. */
    @SuppressWarnings("unchecked")
    public T[] getItems()
    {
        // Keeps only members that are instances of type, in collection order: with items [query
        // Q1, column C, query Q2] and type DataTableQuery the result is [Q1, Q2].
        List<T> result = new ArrayList<T>();
        for (DiagramElement element : this.items.toMetaModelElementArray()) {
            if (this.type.isInstance(element)) {
                result.add(this.type.cast(element));
            }
        }
        // Array.newInstance makes the result a true T[], so the unchecked cast holds at run time.
        return result.toArray((T[]) Array.newInstance(this.type, result.size()));
    }

    public void add(T item)
    {
        // The item must be a MetaModelID or the cast throws ClassCastException; it is added
        // without a contains check.
        this.items.addMetaModelElement((MetaModelID) item);
    }

    public MetaModelID[] toMetaModelIDArray() { return this.items.toMetaModelIDArray(); }

    public DiagramElement[] toMetaModelElementArray() { return this.items.toMetaModelElementArray(); }

    public DiagramElement getMetaModelElementAt(int index) { return this.items.getMetaModelElementAt(index); }

    public Iterator metaModelElementIterator() { return this.items.metaModelElementIterator(); }

    public Iterator metaModelElementIterator(String modelType) { return this.items.metaModelElementIterator(modelType); }

    /**
     * Passes straight through, so whether a duplicate ends up twice depends on the wrapped
     * collection.
     */
    public void addMetaModelElement(MetaModelID element) { this.items.addMetaModelElement(element); }

    public void removeMetaModelElement(MetaModelID element) { this.items.removeMetaModelElement(element); }

    public boolean containsMetaModelElement(MetaModelID element) { return this.items.containsMetaModelElement(element); }

    public boolean isMetaModelElementEmpty() { return this.items.isMetaModelElementEmpty(); }

    public int metaModelElementCount() { return this.items.metaModelElementCount(); }

    public int indexOfMetaModelElement(MetaModelID element) { return this.items.indexOfMetaModelElement(element); }

    public void r_setPropertyReference(MetaModelElement owner, String propertyName) { this.items.r_setPropertyReference(owner, propertyName); }

    public void r_clearPropertyReference() { this.items.r_clearPropertyReference(); }
}
