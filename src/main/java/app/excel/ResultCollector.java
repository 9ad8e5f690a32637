/*
 * Counts every entry as a tracker itself, hands the same entry to the tracker of the current pass,
 * and keeps the distinct elements found in first-found order. Both add methods do these three
 * steps, and getElements returns a fresh list on each call.
 */
package app.excel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import v.cky.ResolvedElement;

/**
 * Collects the elements that hold content of the types searched, each also handed to the
 * tracker of the current pass.
 */
final class ResultCollector extends CountTracker
{
    private final Collection<DiagramElement> elements = new LinkedHashSet<DiagramElement>();

    /** Adds a resolved element that holds content of the item's type. */
    void addResolved(ResolvedElement resolved, String address, ColumnElement column,
        ElementItem item, CountTracker targets)
    {
        // Without a column the entry has no meta model element.
        CandidateEntry entry = new CandidateEntry(resolved, address, column,
            column == null ? null : column.getMetaModelElement());
        add(entry);
        targets.add(entry);
        // An entry without an element is still counted in both trackers but adds nothing to the
        // element set.
        if (entry.element != null)
        {
            this.elements.add(entry.element);
        }
    }

    /** Adds an element that holds children of the item's type. */
    void addElement(DiagramElement element, ElementItem item, CountTracker targets)
    {
        CandidateEntry entry = new CandidateEntry(null, element.getAddress(), element, element);
        add(entry);
        targets.add(entry);
        // The set ignores an element that is found again, so getElements lists each element once
        // while the count includes repeats.
        this.elements.add(element);
    }

    /** The elements found. */
    Collection<DiagramElement> getElements()
    {
        return new ArrayList<DiagramElement>(this.elements);
    }
}
