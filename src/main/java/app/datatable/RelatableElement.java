/*
 * Declares counts and raw iterators over the relationships that start or end at an element, and
 * over the relationship ends that refer to it, split by the from and to side.
 */
package app.datatable;

import java.util.Iterator;

/**
 * An element that relationships start or end at: the relationships whose "from" or "to" is the
 * element, and the relationship ends ("fromEnd", "toEnd") that refer to it.
 */
public interface RelatableElement
{
    /**
     * The iterators are raw, so callers cast each item they take.
     */
    Iterator fromRelationshipIterator();

    int fromRelationshipCount();

    Iterator toRelationshipIterator();

    int toRelationshipCount();

    Iterator fromRelationshipEndIterator();

    int fromRelationshipEndCount();

    Iterator toRelationshipEndIterator();

    int toRelationshipEndCount();
}
