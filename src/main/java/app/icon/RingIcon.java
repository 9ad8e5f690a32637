/*
 * Cuts a centred hole out of the parent's ellipse, using Area subtraction on the two shapes.
 */
package app.icon;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;

/**
 * A circle with a hole: the circle of CircleIcon less one of half its size.
 */
public class RingIcon extends CircleIcon {

	public RingIcon(int size, float scaleX, float scaleY) {
		super(size, scaleX, scaleY);
	}

	@Override
	protected Shape shape() {
		Area ring = new Area(super.shape());
		// The hole has half the scaled size and is centred the same way: size 16 with scale 1
		// gives an outer width of 15 at 0 and a hole 8 wide at 4.
		float w = this.size * this.scaleX / 2;
		float h = this.size * this.scaleY / 2;
		ring.subtract(new Area(new Ellipse2D.Float((this.size - w) / 2, (this.size - h) / 2, w, h)));
		return ring;
	}
}
