/*
 * Ties a layout to its diagram. forElement finds the diagram from the shape's parent element, so
 * it needs a diagram.model.DiagramElement and throws ClassCastException for any other DiagramItem.
 */
package diagram.layout;

import diagram.model.Diagram;

/**
 * The settings a layout of one diagram runs with.
 */
public class LayoutContext {
	final Diagram diagram;

	private LayoutContext(Diagram diagram) {
		this.diagram = diagram;
	}

	public static LayoutContext of(Diagram diagram) {
		return new LayoutContext(diagram);
	}

	/** The settings of the diagram that the element is drawn on. */
	public static LayoutContext forElement(DiagramItem element) {
		return of(((diagram.model.DiagramElement) element).getDiagram());
	}
}
