/*
 * A typed view over a backing collection, giving its items as OutputEntry.
 */
package app.datatable;

/**
 * The OutputEntrys held by one collection property of an element.
 */
public class OutputCollection extends ElementCollectionView<OutputEntry>
{
    public OutputCollection(MetaElementCollection backing)
    {
        super(backing, OutputEntry.class);
    }
}
