/*
 * Gives ShapeIcon a rounded rectangle spanning the two points, with corner arcs twice the radius
 * set through withRadius.
 */
package app.icon;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

/**
 * A rounded bar from one point to another, drawn around the icon's own square (its ends may lie
 * outside it), joining two shapes placed beside it.
 */
public class BracketIcon extends ShapeIcon {
	private final float x1;
	private final float y1;
	private final float x2;
	private final float y2;

	public BracketIcon(int size, float x1, float y1, float x2, float y2) {
		super(size);
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	@Override
	protected Shape shape() {
		float left = Math.min(this.x1, this.x2);
		// The bar is centred on the points, with its top half a size above the upper one, and it
		// is at least size - 1 high. For size 16, the points (0,8) and (32,8) give top 0, width 32
		// and height 15.
		float top = Math.min(this.y1, this.y2) - this.size / 2f;
		float width = Math.abs(this.x2 - this.x1);
		float height = Math.max(Math.abs(this.y2 - this.y1), this.size - 1);
		return new RoundRectangle2D.Float(left, top, width, height, this.radius * 2, this.radius * 2);
	}
}
