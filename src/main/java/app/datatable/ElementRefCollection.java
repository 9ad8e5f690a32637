/*
 * Fixes ElementCollectionView's type to ElementRef, so elements() yields only work item refs.
 */
package app.datatable;

/**
 * The ElementRefs held by one collection property of an element.
 */
public class ElementRefCollection extends ElementCollectionView<ElementRef>
{
    public ElementRefCollection(MetaElementCollection backing)
    {
        super(backing, ElementRef.class);
    }
}
