/*
 * Immutable pair of an element and a diagram; Rule.evaluate reads only the element from it.
 */
package app.rules;

import app.datatable.DiagramElement;
import app.etl.Diagram;

/**
 * An element to check, with the diagram it is checked on (null for the model).
 */
public class CheckTarget {

	private final DiagramElement element;
	private final Diagram diagram;

	public CheckTarget(DiagramElement element, Diagram diagram) {
		this.element = element;
		this.diagram = diagram;
	}

	public DiagramElement getElement() {
		return element;
	}

	public Diagram getDiagram() {
		return diagram;
	}
}
