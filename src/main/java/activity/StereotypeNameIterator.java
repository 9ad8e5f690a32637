/*
 * Adapts a raw iterator of stereotype elements so that each step yields only the element's name.
 */
package activity;

import java.util.Iterator;

import app.datatable.DiagramElement;

/**
 * Iterates over stereotype elements as their names.
 */
class StereotypeNameIterator implements Iterator {

	private final Iterator stereotypes;

	StereotypeNameIterator(Iterator stereotypes) {
		this.stereotypes = stereotypes;
	}

	@Override
	public boolean hasNext() {
		return stereotypes.hasNext();
	}

	@Override
	public Object next() {
		// Every entry must be a DiagramElement or the cast throws. remove is not overridden, so it
		// throws UnsupportedOperationException.
		return ((DiagramElement) stereotypes.next()).getName();
	}
}
