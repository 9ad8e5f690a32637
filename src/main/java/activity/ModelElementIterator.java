/*
 * Adapts a raw iterator of DiagramElements so that each step yields the element's API object from
 * ModelElementImpl.wrap.
 */
package activity;

import java.util.Iterator;

import app.datatable.DiagramElement;

/**
 * Iterates over model elements as their API objects.
 */
class ModelElementIterator implements Iterator {

	private final Iterator elements;

	ModelElementIterator(Iterator elements) {
		this.elements = elements;
	}

	@Override
	public boolean hasNext() {
		return elements.hasNext();
	}

	@Override
	public Object next() {
		// Every entry must be a DiagramElement or the cast fails. A null entry comes back as null.
		return ModelElementImpl.wrap((DiagramElement) elements.next());
	}
}
