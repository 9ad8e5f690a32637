/*
 * Diagram elements that can report their linked Deliverable.
 */
package app.datatable;

/**
 * An element linked to a deliverable.
 */
public interface DeliverableLinkedElement extends DiagramElement
{
    Deliverable getDeliverable();
}
