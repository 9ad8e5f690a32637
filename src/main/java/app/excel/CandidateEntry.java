/*
 * Package-private holder of a found element's resolved form, address, column element and plain
 * element, set once and read through its final fields.
 */
package app.excel;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import v.cky.ResolvedElement;

/**
 * An element found while looking for content of a type: either resolved (with its address and
 * list entry) or a plain element.
 */
final class CandidateEntry
{
    final ResolvedElement resolved;
    final String address;
    final ColumnElement column;
    final DiagramElement element;

    /**
     * The arguments are stored as given, with no checks, so any of them may be null.
     */
    CandidateEntry(ResolvedElement resolved, String address, ColumnElement column,
        DiagramElement element)
    {
        this.resolved = resolved;
        this.address = address;
        this.column = column;
        this.element = element;
    }
}
