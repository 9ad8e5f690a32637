package app.datatable;

/**
 * A deliverable that elements can be scoped to.
 */
public interface DeliverableScope extends DiagramElement
{
}
