/*
 * Never reads its arguments, so null entries also compare as equal.
 */
package v.cvf;

import java.util.Comparator;

import app.datatable.ColumnElement;

/**
 * Keeps list entries in the order they come: every pair compares equal, so a stable sort
 * changes nothing.
 */
public class DefaultComparator implements Comparator<ColumnElement>
{
    public int compare(ColumnElement a, ColumnElement b)
    {
        return 0;
    }
}
