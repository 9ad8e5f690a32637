/*
 * Paints breakdown elements as plain rectangles matching the element's size, filling and stroking
 * each only when enabled, and uses the same rectangle for the outline and for hit testing.
 */
package v.breakdown;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import v.canvas.ModelElement;
import v.canvas.ShapePainter;

public class ElementRenderer extends ShapePainter {

	@Override
	protected void paintShape(Graphics2D g, ModelElement el) {
		// sizeBuffer is refilled with the element's current size on every paint, so both
		// rectangles below match it.
		el.getSize(sizeBuffer);
		if (el.hasFill()) {
			beginFill(el, g);
			g.fillRect(0, 0, sizeBuffer.width, sizeBuffer.height);
			endFill(el, g);
		}
		if (beginStroke(el, g)) {
			g.drawRect(0, 0, sizeBuffer.width, sizeBuffer.height);
			endStroke(el, g);
		}
	}

	@Override
	protected Shape getOutline(ModelElement element) {
		return new Rectangle(element.getWidth(), element.getHeight());
	}

	@Override
	protected boolean contains(double x, double y, ModelElement el, boolean proportional) {
		// The bounds are half-open: on an 80-wide element x 80 is outside, while x 0 is inside.
		return ((x >= 0.0) && (x < el.getWidth())) && ((y >= 0.0) && (y < el.getHeight()));
	}
}
