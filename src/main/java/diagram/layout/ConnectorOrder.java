/*
 * Records each connector's end depth in registration order. Registering a connector again replaces
 * its depth but keeps its first position.
 */
package diagram.layout;

import java.util.LinkedHashMap;
import java.util.Map;

import diagram.model.Connector;

/**
 * The connectors placed by one layout, with the tree depth each one ends at.
 */
public class ConnectorOrder {
	private final LayoutContext context;
	private final Map<Connector, Integer> depths = new LinkedHashMap<Connector, Integer>();

	public ConnectorOrder(LayoutContext context) {
		this.context = context;
	}

	public void register(Connector connector, Integer depth) {
		depths.put(connector, depth);
	}
}
