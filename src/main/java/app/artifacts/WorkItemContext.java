/*
 * Pairs an element ref with a work item for a form's menus. Both fields are final, so the pair
 * cannot be repointed once built.
 */
package app.artifacts;

import app.datatable.ElementRef;
import app.datatable.WorkItem;

/**
 * The element ref and the work item that a menu of a work item's form works on.
 */
public class WorkItemContext
{
    private final ElementRef elementRef;

    private final WorkItem workItem;

    public WorkItemContext(ElementRef elementRef, WorkItem workItem)
    {
        this.elementRef = elementRef;
        this.workItem = workItem;
    }

    public ElementRef getElementRef()
    {
        return this.elementRef;
    }

    public WorkItem getWorkItem()
    {
        return this.workItem;
    }
}
