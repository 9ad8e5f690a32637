/*
 * A view that hands back the model object behind it.
 */
package app.datatable;

/**
 * A view of an element: the shape or model that shows it.
 */
public interface ModelView
{
    Object getModel();
}
