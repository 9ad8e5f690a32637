/*
 * Base for painters of one kind of shape. paint hands the subclass's paintShape a graphics copy
 * clipped to the element's bounds, with its origin at their corner. Each begin call saves the
 * current colour in one shared field, and the matching end restores it, so fill and stroke pairs
 * must not nest.
 */
package v.canvas;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

/**
 * Paints the shapes of one kind: the shape is painted with its top left corner at 0, 0, filled
 * and stroked in the canvas's colours (see DiagramCanvas).
 */
public abstract class ShapePainter {
	private static final Color FILL = new Color(255, 255, 220);
	private static final Color STROKE = Color.DARK_GRAY;

	/** Filled with the element's size by paintShape; kept between paints. */
	protected final Dimension sizeBuffer = new Dimension();

	private Color saved;

	/** Paints the element at its bounds. */
	public void paint(Graphics2D g, ModelElement el) {
		Rectangle bounds = el.getBounds();
		// One pixel is added to width and height so that an outline drawn on the right and bottom
		// edges is not clipped.
		Graphics2D shape = (Graphics2D) g.create(bounds.x, bounds.y, bounds.width + 1, bounds.height + 1);
		try {
			paintShape(shape, el);
		} finally {
			// Disposing in finally frees the copy even when paintShape throws.
			shape.dispose();
		}
	}

	protected abstract void paintShape(Graphics2D g, ModelElement el);

	protected abstract Shape getOutline(ModelElement element);

	/** True when x, y (relative to the shape's top left corner) lies inside the shape. */
	protected abstract boolean contains(double x, double y, ModelElement el, boolean proportional);

	protected void beginFill(ModelElement el, Graphics2D g) {
		saved = g.getColor();
		g.setColor(FILL);
	}

	protected void endFill(ModelElement el, Graphics2D g) {
		g.setColor(saved);
	}

	/** Sets the stroke colour; false where the shape has no border. */
	protected boolean beginStroke(ModelElement el, Graphics2D g) {
		saved = g.getColor();
		g.setColor(STROKE);
		return true;
	}

	protected void endStroke(ModelElement el, Graphics2D g) {
		g.setColor(saved);
	}
}
