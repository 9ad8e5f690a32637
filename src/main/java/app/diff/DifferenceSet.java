/*
 * An ordered, append-only list of AttributeDifference objects, read by size and index.
 */
package app.diff;

import java.util.ArrayList;
import java.util.List;

/**
 * The differences found between an element and its saved properties, in the order found.
 */
public class DifferenceSet {
    private final List<AttributeDifference> differences = new ArrayList<AttributeDifference>();

    public void add(AttributeDifference difference) {
        differences.add(difference);
    }

    public int size() {
        return differences.size();
    }

    public AttributeDifference get(int index) {
        // The index must lie from 0 to size() - 1; otherwise the list throws
        // IndexOutOfBoundsException.
        return differences.get(index);
    }
}
