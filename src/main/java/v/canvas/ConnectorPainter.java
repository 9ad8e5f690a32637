/*
 * paint delegates to paintConnector, which subclasses can override to change how a connector's
 * line is drawn.
 */
package v.canvas;

import java.awt.Graphics2D;

/**
 * Paints connectors: a line between the centres of the two shapes.
 */
public class ConnectorPainter {

	public void paint(Graphics2D g, Connector connector) {
		paintConnector(g, connector);
	}

	protected void paintConnector(Graphics2D g, Connector connector) {
		g.draw(connector.getLine());
	}
}
