/*
 * Typed view of a lane collection property. addLane puts a lane into the backing collection.
 */
package app.datatable;

/**
 * The Lanes held by one collection property of an element.
 */
public class LaneCollection extends ElementCollectionView<Lane>
{
    public LaneCollection(MetaElementCollection backing)
    {
        super(backing, Lane.class);
    }

    public void addLane(Lane element)
    {
        addMetaModelElement(element);
    }
}
