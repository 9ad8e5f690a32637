/*
 * Registers the breakdown connector type under the id "BSConnector". It uses a filter that accepts
 * only breakdown elements as endpoints and a renderer that delegates drawing. Each connector it
 * creates is a BreakdownController bound to the breakdown diagram wrapping the given canvas.
 */
package v.breakdown;

import v.canvas.ConnectionFilter;
import v.canvas.Connector;
import v.canvas.DiagramCanvas;
import v.connectors.ConnectorType;
import v.diagram.Diagram;

/**
 * Connector tool for the breakdown structure diagram.
 */
public class BreakdownConnectorTool extends ConnectorType {
	public BreakdownConnectorTool() {
		super("BSConnector");
		setFilter(createHitFilter());
		setPainter(new ConnectorRenderer());
	}

	private ConnectionFilter createHitFilter() {
		return new ConnectorFilter(this);
	}

	@Override
	public Connector createConnector(DiagramCanvas diagram) {
		return new BreakdownController(BreakdownDiagram.of(diagram), this);
	}

}
