package v.breakdown;

import java.awt.Graphics2D;

import v.canvas.Connector;
import v.canvas.ConnectorPainter;

/**
 * Renderer for connectors in the breakdown structure diagram. Delegates
 * rendering to the default {@link ConnectorPainter}.
 */
public class ConnectorRenderer extends ConnectorPainter {
	/**
	 * Created on first use by getDelegate, so it stays null until the first paint unless
	 * setDelegate was called.
	 */
	private ConnectorPainter delegate;

	/**
	 * Sets the delegate renderer used to draw the connector.
	 * 
	 * @param renderer
	 *            the renderer
	 */
	protected void setDelegate(ConnectorPainter renderer) {
		this.delegate = renderer;
	}

	/**
	 * @return the delegate renderer (lazily created if needed)
	 */
	protected ConnectorPainter getDelegate() {
		if (delegate == null) {
			setDelegate(new ConnectorPainter());
		}
		return delegate;
	}

	/**
	 * Painting always goes through getDelegate, so a subclass can swap the painter with
	 * setDelegate.
	 */
	@Override
	protected void paintConnector(Graphics2D g, Connector config) {
		getDelegate().paint(g, config);
	}
}
