package app.view;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.tablemodel.CreatedElement;
import app.values.RoleValue;
import v.modelfilter.ModelFilter;

/**
 * The elements under one element of a project, read and written by role.
 */
public interface RepositoryView
{
    /** The elements of the view that the filter selects. */
    DiagramElement[] findElements(ModelFilter filter);

    /** The value of the element's role. */
    RoleValue getValue(ColumnElement element, String role);

    /** Sets the value of the element's role; with replace, a value already there is replaced. */
    void setValue(DiagramElement element, String role, RoleValue value, Object context, boolean replace);

    /** A new element of the filter's type in the view. */
    CreatedElement createElement(ModelFilter filter, Object context);
}
