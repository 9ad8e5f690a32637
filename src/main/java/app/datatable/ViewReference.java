package app.datatable;

/**
 * A view of an element (a shape showing it) as the element lists it.
 */
public interface ViewReference
{
    /** What the view belongs to: its diagram. */
    ViewSource getViewElement();
}
