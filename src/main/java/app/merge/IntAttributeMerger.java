/*
 * Keeps the int attribute difference and the difference set it came with. The constructor only
 * stores both in final fields.
 */
package app.merge;

import app.diff.AttributeDifference;
import app.diff.DifferenceSet;

/**
 * Merges an int attribute difference of a difference set.
 */
public class IntAttributeMerger {
    private final AttributeDifference attribute;
    private final DifferenceSet differences;

    public IntAttributeMerger(AttributeDifference attribute, DifferenceSet differences) {
        this.attribute = attribute;
        this.differences = differences;
    }
}
