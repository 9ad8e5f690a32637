/*
 * Wraps a connector's model element for drawing and computes its line from the stored bounds of
 * the shapes named by "from" and "to".
 */
package v.canvas;

import java.awt.Rectangle;
import java.awt.geom.Line2D;

import app.datatable.DiagramElement;

/**
 * A connector as the canvas of its diagram draws it: a line between the shapes that its "from"
 * and "to" properties name (see DiagramCanvas).
 */
public class Connector extends diagram.model.Connector implements CanvasItem {
	private final DiagramElement element;

	public Connector(DiagramElement element) {
		super(element);
		this.element = element;
	}

	/** The line between the centres of the two shapes. */
	public Line2D getLine() {
		// The static boundsOf is used, so the line ignores a drag in progress on a canvas; a
		// missing end gives null here, and boundsOf then throws NullPointerException.
		Rectangle from = DiagramCanvas.boundsOf((DiagramElement) element.getModelPropertyAsMetaModelElement("from"));
		Rectangle to = DiagramCanvas.boundsOf((DiagramElement) element.getModelPropertyAsMetaModelElement("to"));
		return new Line2D.Double(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY());
	}

	/** The connector's model element. */
	public DiagramElement getConnectorElement() {
		return element;
	}
}
