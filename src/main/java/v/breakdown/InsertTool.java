/*
 * Base for tools that add a new breakdown element relative to the target. applyTo looks up the
 * diagram's "BSElement" shape factory and "BSConnector" connector factory for the
 * "BreakdownStructure" type and lets the subclass build the element and its link with them. Insert
 * tools always ask afterAction to queue a deferred layout refresh of the new element.
 */
package v.breakdown;

import javax.swing.Icon;

import v.canvas.ConnectorFactory;
import v.canvas.ShapeFactory;
import v.diagram.Diagram;

/**
 * Superclass for insert tools.
 */
public abstract class InsertTool extends BreakdownTool {
	public InsertTool(Diagram diagram, int type, Icon icon,
			String labelKey, ConnectorFactory renderer, ShapeFactory creator) {
		super(diagram, type, icon, labelKey, renderer,
				creator);
	}

	@Override
	protected final BreakdownElement applyTo(BreakdownElement elem) {
		Diagram diagram = getCanvas();
		ShapeFactory nodeCreator = diagram.getShapeFactory("BSElement",
				"BreakdownStructure");
		ConnectorFactory connectorCreator = diagram.getConnectorFactory("BSConnector",
				"BreakdownStructure");
		return createElementWith(elem, diagram, nodeCreator, connectorCreator);
	}

	protected abstract BreakdownElement createElementWith(BreakdownElement base, Diagram diagram,
			ShapeFactory nodeCreator, ConnectorFactory connectorCreator);

	@Override
	protected final boolean needsDeferredRefresh() {
		return true;
	}

}
