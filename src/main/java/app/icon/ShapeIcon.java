/*
 * Subclasses give the shape in the icon's own coordinates. paintIcon translates to the icon's
 * position, fills the shape if a fill is set, then draws its border over it; both colours are
 * optional and unset at first. The with... setters return this for chaining, and shape() is asked
 * anew on every paint, so a change shows at the next paint.
 */
package app.icon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.Icon;

/**
 * An icon drawn from one shape, with a fill and a border colour.
 */
public abstract class ShapeIcon implements Icon {
	protected final int size;
	/**
	 * Zero until withRadius is called; only a subclass whose shape reads it, such as BracketIcon,
	 * gets rounded corners.
	 */
	protected float radius;
	private Color fill;
	private Color border;

	protected ShapeIcon(int size) {
		this.size = size;
	}

	/** The shape, in the icon's own coordinates. */
	protected abstract Shape shape();

	public ShapeIcon withFill(Color fill) {
		this.fill = fill;
		return this;
	}

	public ShapeIcon withBorder(Color border) {
		this.border = border;
		return this;
	}

	/** The radius of the rounded corners. */
	public ShapeIcon withRadius(float radius) {
		this.radius = radius;
		return this;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// A copy of the Graphics keeps the translation, hint and stroke away from the caller and
		// is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.translate(x, y);
		Shape shape = shape();
		// The fill goes first, so the 1-pixel border stays visible on top of it.
		if (this.fill != null) {
			g2.setColor(this.fill);
			g2.fill(shape);
		}
		if (this.border != null) {
			g2.setColor(this.border);
			g2.setStroke(new BasicStroke(1f));
			g2.draw(shape);
		}
		g2.dispose();
	}

	@Override
	public int getIconWidth() {
		return this.size;
	}

	@Override
	public int getIconHeight() {
		return this.size;
	}
}
