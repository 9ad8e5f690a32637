/*
 * Lets a diagram element expose the element reference it stands for.
 */
package app.datatable;

/**
 * An element of a process diagram that stands for a work item: it gives the element reference
 * whose steps and contents it shows.
 */
public interface LinkedElement extends DiagramElement
{
    ElementRef getElementRef();
}
