/*
 * Immutable holder for one Deliverable, as built by DeliverableList from a work item's children.
 */
package app.datatable;

/**
 * One deliverable of a work item's deliverable list.
 */
public class DeliverableEntry
{
    private final Deliverable deliverable;

    public DeliverableEntry(Deliverable deliverable)
    {
        this.deliverable = deliverable;
    }

    public Deliverable getDeliverable()
    {
        return deliverable;
    }
}
