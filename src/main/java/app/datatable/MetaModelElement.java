/*
 * Extends an element reference with what a resolved element offers: its children, reordering and a
 * change-ticket check. Its defaults walk the element's DiagramElement view. getWorkItem climbs
 * from the element itself through getParent to the first WorkItem, getStepHolder returns that
 * result, and getSourceLink reads a named property.
 */
package app.datatable;

/**
 * A resolved element of the model.
 */
public interface MetaModelElement extends MetaModelID {
    /** True when the element changed since its ticket was last taken from the project. */
    boolean isTicketChanged();

    /** Whether the element is loaded (not a placeholder of an element still to be read). */
    default boolean isResolved() {
        return true;
    }
    /** A handle to the element. */
    default v.modelfilter.ElementHandle getHandle() {
        return new v.modelfilter.ElementHandle(this);
    }

    /** The children of the element, in their order. */
    MetaModelElement[] toChildrenArray();
    /** Puts the children that the collection holds in the collection's order. */
    void reorderChildren(MetaElementCollection order);

    /** The work item the element belongs to: itself or its nearest owner that is one, or null. */
    default WorkItem getWorkItem() {
        // Starts at the element itself, so a work item answers itself. An element that is not a
        // DiagramElement gets null without any climb.
        for (DiagramElement e = this instanceof DiagramElement ? (DiagramElement) this : null; e != null; e = e.getParent()) {
            if (e instanceof WorkItem)
                return (WorkItem) e;
        }
        return null;
    }

    /** The step holder of the element: the work item it belongs to, which names its step; null when it belongs to none. */
    default StepReference getStepHolder() {
        // The found WorkItem is returned as the StepReference unchanged, so null here means the
        // element belongs to no work item.
        return getWorkItem();
    }

    /** The element the artifact's content is linked from ("sourceLink"), or null. */
    default MetaModelElement getSourceLink() {
        // An element that is not a DiagramElement has no property to read and gets null.
        return this instanceof DiagramElement ? ((DiagramElement) this).getModelPropertyAsMetaModelElement("sourceLink") : null;
    }
}
