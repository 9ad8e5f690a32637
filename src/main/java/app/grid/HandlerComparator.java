/*
 * Orders ColumnContext handlers by the display name of their column type, so ColumnController can
 * sort toolbar contributions. String.compareTo makes the order case-sensitive.
 */
package app.grid;

import java.util.Comparator;

class HandlerComparator implements Comparator
{
    // ------------------------------ FIELDS ------------------------------

    final ColumnController owner;

    // --------------------------- CONSTRUCTORS ---------------------------

    HandlerComparator(ColumnController owner)
    {
        this.owner = owner;
    }

    // -------------------------- PUBLIC METHODS --------------------------

    public int compareHandlers(ColumnContext handler1, ColumnContext handler2)
    {
        return handler1.getColumnType().getDisplayName().compareTo(
                handler2.getColumnType().getDisplayName());
    }

    // --------------------- Interface Comparator ---------------------

    @Override
    public int compare(Object o1, Object o2)
    {
        // Both arguments are cast, so only ColumnContext arrays can be sorted with this
        // comparator.
        return compareHandlers((ColumnContext) o1, (ColumnContext) o2);
    }
}
