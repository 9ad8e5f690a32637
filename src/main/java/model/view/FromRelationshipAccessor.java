/*
 * Supplies the outgoing relationship count and iterator of a relatable element, so ModelElement's
 * shared collecting loop can read that direction without knowing which direction it is.
 */
package model.view;

import java.util.Iterator;

import app.datatable.RelatableElement;

class FromRelationshipAccessor implements RelationshipAccessor {
	final ModelElement modelElement;

	FromRelationshipAccessor(ModelElement element) {
        this.modelElement = element;
	}

    @Override
    public Iterator iterator(RelatableElement elm) {
        return elm.fromRelationshipIterator();
    }

    @Override
    public int count(RelatableElement elm) {
        return elm.fromRelationshipCount();
    }
}
