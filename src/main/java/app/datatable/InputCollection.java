/*
 * Typed view that reads a backing collection's members as InputEntry elements.
 */
package app.datatable;

/**
 * The InputEntrys held by one collection property of an element.
 */
public class InputCollection extends ElementCollectionView<InputEntry>
{
    public InputCollection(MetaElementCollection backing)
    {
        super(backing, InputEntry.class);
    }
}
