/*
 * Typed view that hands out a canvas model's entries as an Entry array taken from the backing
 * collection.
 */
package app.datatable;

/**
 * The entries held by a canvas model.
 */
public class EntryList extends ElementCollectionView<Entry>
{
    public EntryList(MetaElementCollection backing)
    {
        super(backing, Entry.class);
    }

    public Entry[] getEntries()
    {
        return elements();
    }
}
