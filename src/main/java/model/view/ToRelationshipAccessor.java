/*
 * Supplies the incoming relationship count and iterator of a relatable element, so ModelElement's
 * shared collecting loop can read that direction without knowing which direction it is.
 */
package model.view;

import java.util.Iterator;

import app.datatable.RelatableElement;

class ToRelationshipAccessor implements RelationshipAccessor {
	final ModelElement modelElement;

	ToRelationshipAccessor(ModelElement element) {
        this.modelElement = element;
	}

    @Override
    public Iterator iterator(RelatableElement elm) {
        return elm.toRelationshipIterator();
    }

    @Override
    public int count(RelatableElement elm) {
        return elm.toRelationshipCount();
    }
}
