/*
 * One method creates a connector for the given diagram canvas.
 */
package v.canvas;

/**
 * Makes the connectors that a tool draws on a diagram.
 */
public interface ConnectorFactory {

	Connector createConnector(DiagramCanvas diagram);
}
