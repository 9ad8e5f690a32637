/*
 * Carries the input of one compound layout: the compound, its children, the connectors to add
 * first, and a new shape registry for that layout only.
 */
package diagram.layout;

import java.util.Arrays;
import java.util.Iterator;

import diagram.model.Connector;

/**
 * A compound layout: children linked to a compound, with connectors to add first.
 */
public class CompoundRequest {
	private final DiagramItem compound;
	private final DiagramItem[] children;
	private final Connector[] connectors;
	private final ShapeRegistry registry = new ShapeRegistry();

	public CompoundRequest(DiagramItem compound, DiagramItem[] children, Connector[] connectors) {
		this.compound = compound;
		this.children = children;
		this.connectors = connectors;
	}

	public Iterator connectors() {
		// Iterates over a fixed-size view of the array, so calling remove on the iterator throws
		// UnsupportedOperationException.
		return Arrays.asList(connectors).iterator();
	}

	public DiagramItem getCompound() {
		return compound;
	}

	public DiagramItem[] getChildren() {
		// Answers the array itself, not a copy, so changes made by the caller are seen by the
		// request.
		return children;
	}

	public ShapeRegistry getRegistry() {
		return registry;
	}
}
