/*
 * Wraps a backing MetaElementCollection as a typed view of ElementRef entries; toPortArray returns
 * them as an array taken from the base view.
 */
package app.datatable;

/**
 * The process ports held by one collection property of a diagram or a box.
 */
public class PortCollection extends ElementCollectionView<ElementRef>
{
    public PortCollection(MetaElementCollection backing)
    {
        super(backing, ElementRef.class);
    }

    public ElementRef[] toPortArray()
    {
        return elements();
    }
}
