/*
 * Connection rules for breakdown connectors: an element may be a source or target only if it is a
 * BreakdownElement. Every check by device id, by metamodel id with property name, or by plain name
 * is refused.
 */
package v.breakdown;

import java.awt.event.MouseEvent;

import v.canvas.ConnectionFilter;
import v.canvas.ModelElement;

class ConnectorFilter implements ConnectionFilter {
	final BreakdownConnectorTool owner;

	ConnectorFilter(BreakdownConnectorTool tool) {
		this.owner = tool;
	}

	@Override
	public boolean acceptsSource(ModelElement el) {
		return el instanceof BreakdownElement;
	}

	@Override
	public boolean acceptsSourceId(String deviceId) {
		return false;
	}

	@Override
	public boolean acceptsTargetId(String deviceId) {
		return false;
	}

	@Override
	public boolean acceptsPair(String metaModelId, String propertyName) {
		return false;
	}

	@Override
	public boolean acceptsTargetAt(ModelElement el, MouseEvent e) {
		// The mouse event plays no part; acceptance depends only on the element's type.
		return isElement(el);
	}

	@Override
	public boolean acceptsTarget(ModelElement el) {
		return isElement(el);
	}

	private boolean isElement(ModelElement item) {
		return (item instanceof BreakdownElement);
	}

	@Override
	public boolean acceptsId(String name) {
		return false;
	}
}
