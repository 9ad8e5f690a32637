/*
 * Types a backing element collection as WorkItems; adding goes straight to the backing collection
 * through addMetaModelElement.
 */
package app.datatable;

/**
 * The WorkItems held by one collection property of an element.
 */
public class WorkItemCollection extends ElementCollectionView<WorkItem>
{
    public WorkItemCollection(MetaElementCollection backing)
    {
        super(backing, WorkItem.class);
    }

    public void addWorkItem(WorkItem element)
    {
        addMetaModelElement(element);
    }
}
