/*
 * Base for connector kinds: the id is fixed at construction, while the filter and painter stay
 * null until set. Subclasses supply the ConnectorFactory methods.
 */
package v.connectors;

import v.canvas.ConnectionFilter;
import v.canvas.ConnectorFactory;
import v.canvas.ConnectorPainter;

/**
 * A kind of connector a diagram offers, by id: the filter of the shapes it connects, its painter,
 * and the connectors it makes.
 */
public abstract class ConnectorType implements ConnectorFactory {
	private final String id;
	private ConnectionFilter filter;
	private ConnectorPainter painter;

	protected ConnectorType(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public ConnectionFilter getFilter() {
		return filter;
	}

	public void setFilter(ConnectionFilter filter) {
		this.filter = filter;
	}

	public ConnectorPainter getPainter() {
		return painter;
	}

	public void setPainter(ConnectorPainter painter) {
		this.painter = painter;
	}
}
