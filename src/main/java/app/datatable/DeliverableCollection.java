/*
 * Typed view of a backing collection as Deliverable items; addDeliverable adds straight to the
 * backing collection through the inherited method.
 */
package app.datatable;

/**
 * The Deliverables held by one collection property of an element.
 */
public class DeliverableCollection extends ElementCollectionView<Deliverable>
{
    public DeliverableCollection(MetaElementCollection backing)
    {
        super(backing, Deliverable.class);
    }

    public void addDeliverable(Deliverable element)
    {
        addMetaModelElement(element);
    }
}
