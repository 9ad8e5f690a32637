/*
 * Collects DiffEntry objects in insertion order; getEntries answers the live list, which later
 * calls to add keep changing.
 */
package app.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the differences of shapes against their saved properties, in the order found.
 */
public class DiffBuilder {
    private final List<DiffEntry> entries = new ArrayList<DiffEntry>();

    public void add(DiffEntry entry) {
        entries.add(entry);
    }

    public List<DiffEntry> getEntries() {
        return entries;
    }
}
