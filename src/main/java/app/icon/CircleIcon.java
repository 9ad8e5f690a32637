/*
 * Gives ShapeIcon an ellipse centred in the icon square and shrunk by the scale factors.
 */
package app.icon;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * A filled circle of the size, scaled by the factors.
 */
public class CircleIcon extends ShapeIcon {
	protected final float scaleX;
	protected final float scaleY;

	public CircleIcon(int size, float scaleX, float scaleY) {
		super(size);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	protected Shape shape() {
		float w = this.size * this.scaleX;
		float h = this.size * this.scaleY;
		// One pixel less than the scaled size, so the border fits: size 16 with scaleX 0.5 gives w
		// 8, x (16-8)/2 = 4 and a drawn width of 7.
		return new Ellipse2D.Float((this.size - w) / 2, (this.size - h) / 2, w - 1, h - 1);
	}
}
