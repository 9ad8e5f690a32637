/*
 * An implementation pairs an iterator with a count over one direction of an element's relationship
 * ends.
 */
package model.view;

import java.util.Iterator;

import app.datatable.RelatableElement;

/**
 * Picks one direction of an element's relationship ends.
 */
interface RelationshipEndAccessor {
    Iterator iterator(RelatableElement elm);

    int count(RelatableElement elm);
}
