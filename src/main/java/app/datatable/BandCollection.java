/*
 * Typed view over a collection property that hands out its elements as Band instances.
 */
package app.datatable;

/**
 * The bands held by one collection property of a diagram.
 */
public class BandCollection extends ElementCollectionView<Band>
{
    public BandCollection(MetaElementCollection backing)
    {
        super(backing, Band.class);
    }

    public Band[] toBandArray()
    {
        return elements();
    }
}
