/*
 * Extends SimplePropertySpec with the first step of the reference path and the element types at
 * its end, given as a DataTableQuerySet.
 */
package app.datatable;

/**
 * A stored property column reached through a path of references from the row, with the element
 * types at its end.
 */
public interface PropertyColumnSpec extends SimplePropertySpec
{
    /** The first step of the path, or null. */
    ElementReference getParentReference();

    DataTableQuerySet getElementTypes(boolean create);
}
