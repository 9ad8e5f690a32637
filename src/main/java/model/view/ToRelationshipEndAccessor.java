/*
 * Supplies the incoming relationship-end count and iterator of a relatable element to
 * ModelElement.collectRelationshipEnds, which sizes its result from the count and fills it from
 * the iterator.
 */
package model.view;

import java.util.Iterator;

import app.datatable.RelatableElement;

class ToRelationshipEndAccessor implements RelationshipEndAccessor {
	final ModelElement modelElement;

	ToRelationshipEndAccessor(ModelElement element) {
        this.modelElement = element;
	}

    @Override
    public Iterator iterator(RelatableElement elm) {
        return elm.toRelationshipEndIterator();
    }

    @Override
    public int count(RelatableElement elm) {
        return elm.toRelationshipEndCount();
    }
}
