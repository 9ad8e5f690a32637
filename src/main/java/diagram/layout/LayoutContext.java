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
}
