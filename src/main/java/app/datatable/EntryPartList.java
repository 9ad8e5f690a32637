/*
 * Typed view over a backing collection that hands out an entry's parts as an EntryPart array.
 */
package app.datatable;

/**
 * The parts held by a canvas model entry.
 */
public class EntryPartList extends ElementCollectionView<EntryPart>
{
    public EntryPartList(MetaElementCollection backing)
    {
        super(backing, EntryPart.class);
    }

    public EntryPart[] getParts()
    {
        return elements();
    }
}
