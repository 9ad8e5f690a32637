/*
 * Snapshots an owner's children of one model type into an array of the requested class at
 * construction, so later changes to the owner are not seen.
 */
package app.datatable;

import java.lang.reflect.Array;

/**
 * The elements of one kind that an element holds (its children of a model type), in order, typed.
 */
public class TypedElementList<T extends DiagramElement>
{
    private final T[] elements;

    @SuppressWarnings("unchecked")
    protected TypedElementList(DiagramElement owner, String modelType, Class<T> type)
    {
        DiagramElement[] children = owner.toChildrenArray(modelType);
        // Array.newInstance creates an array of the real element class, so the unchecked cast
        // holds, and type.cast throws ClassCastException for a child of any other class.
        this.elements = (T[]) Array.newInstance(type, children.length);
        for (int i = 0; i < children.length; i++)
            this.elements[i] = type.cast(children[i]);
    }

    public boolean isMetaModelElementEmpty()
    {
        return this.elements.length == 0;
    }

    public int metaModelElementCount()
    {
        return this.elements.length;
    }

    public T[] getElements()
    {
        // Returns a clone, so callers cannot change the array held here.
        return this.elements.clone();
    }

    /** Same as getElements. */
    public T[] elements()
    {
        return getElements();
    }
}
