/*
 * Typed view that hands out a band's stored box elements as a Box array.
 */
package app.datatable;

/**
 * The boxes held by one collection property of a band.
 */
public class BoxCollection extends ElementCollectionView<Box>
{
    public BoxCollection(MetaElementCollection backing)
    {
        super(backing, Box.class);
    }

    public Box[] toBoxArray()
    {
        return elements();
    }
}
