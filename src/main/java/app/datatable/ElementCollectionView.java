/*
 * Wraps another MetaElementCollection and forwards every collection operation to it, adding two
 * things. elements() picks out only the members of the view's runtime class, and adding skips an
 * element the backing collection already contains. Subclasses such as ElementRefCollection fix the
 * type through the protected constructor.
 */
package app.datatable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A typed view of one collection property of an element: reads and changes go to the property's
 * own collection, so what is added through the view is kept by the element.
 */
public class ElementCollectionView<T extends DiagramElement> implements MetaElementCollection
{
    /**
     * The element's own collection; the view holds no copy, so its contents always match what the
     * backing collection reports.
     */
    private final MetaElementCollection backing;

    /**
     * Runtime class used both to filter members and to build the result array of elements().
     */
    private final Class<T> type;

    protected ElementCollectionView(MetaElementCollection backing, Class<T> type)
    {
        this.backing = backing;
        this.type = type;
    }

    /** The held elements of the view's type, in order. */
    @SuppressWarnings("unchecked")
    public T[] elements()
    {
        // Members of other classes are skipped, not rejected: with backing [ref A, step S, ref B]
        // and type ElementRef the result is [A, B].
        List<T> list = new ArrayList<T>();
        for (DiagramElement element : this.backing.toMetaModelElementArray()) {
            if (this.type.isInstance(element))
                list.add(this.type.cast(element));
        }
        // Array.newInstance gives the array the real component type T, so callers can hold it as
        // T[] without a ClassCastException.
        return list.toArray((T[]) Array.newInstance(this.type, list.size()));
    }

    public MetaModelID[] toMetaModelIDArray()
    {
        return this.backing.toMetaModelIDArray();
    }

    public DiagramElement[] toMetaModelElementArray()
    {
        return this.backing.toMetaModelElementArray();
    }

    public DiagramElement getMetaModelElementAt(int index)
    {
        return this.backing.getMetaModelElementAt(index);
    }

    public Iterator metaModelElementIterator()
    {
        return this.backing.metaModelElementIterator();
    }

    public Iterator metaModelElementIterator(String modelType)
    {
        return this.backing.metaModelElementIterator(modelType);
    }

    public void addMetaModelElement(MetaModelID element)
    {
        // The contains check makes adding idempotent: a second add of the same element is ignored.
        if (!this.backing.containsMetaModelElement(element))
            this.backing.addMetaModelElement(element);
    }

    /** Same as addMetaModelElement. */
    public void add(T element)
    {
        addMetaModelElement(element);
    }

    public void removeMetaModelElement(MetaModelID element)
    {
        this.backing.removeMetaModelElement(element);
    }

    public boolean containsMetaModelElement(MetaModelID element)
    {
        return this.backing.containsMetaModelElement(element);
    }

    public boolean isMetaModelElementEmpty()
    {
        return this.backing.isMetaModelElementEmpty();
    }

    public int metaModelElementCount()
    {
        return this.backing.metaModelElementCount();
    }

    public int indexOfMetaModelElement(MetaModelID element)
    {
        return this.backing.indexOfMetaModelElement(element);
    }

    public void r_setPropertyReference(MetaModelElement owner, String propertyName)
    {
        // Forwarded unchanged, so the owning property is recorded on the backing collection, not
        // on the view.
        this.backing.r_setPropertyReference(owner, propertyName);
    }

    public void r_clearPropertyReference()
    {
        this.backing.r_clearPropertyReference();
    }
}
