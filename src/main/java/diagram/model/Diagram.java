/*
 * Wraps the diagram element. Equality and hash are by that element, so fresh wrappers serve as the
 * same map key; the zoom is always 1.0.
 */
package diagram.model;

/**
 * A diagram as the layout sees it: the diagram element whose children are its shapes and
 * connectors (see v.canvas.DiagramCanvas).
 */
public class Diagram {
	private final app.datatable.DiagramElement element;

	public Diagram(app.datatable.DiagramElement element) {
		this.element = element;
	}

	public app.datatable.DiagramElement getElement() {
		return element;
	}

	/** The scale the diagram is drawn at. */
	public double getZoom() {
		return 1.0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Diagram && ((Diagram) o).element == element;
	}

	@Override
	public int hashCode() {
		return element.hashCode();
	}
}
