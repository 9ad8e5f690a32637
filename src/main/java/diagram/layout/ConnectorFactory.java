/*
 * Makes a fresh, unregistered connector of model type Containment; applying it creates the element
 * under the source's diagram.
 */
package diagram.layout;

import diagram.model.Connector;

/**
 * Makes the connectors that a layout adds between a parent and a child.
 */
public final class ConnectorFactory {

	private ConnectorFactory() {
	}

	/** A new containment connector, added to the model when applied; its ends are set by the caller. */
	public static DeferredAction create(DiagramItem child, DiagramItem parent) {
		return new Connector("Containment");
	}
}
