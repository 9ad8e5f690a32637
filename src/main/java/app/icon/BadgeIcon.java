/*
 * Paints a disc of the style colour that fills the size square, with a plus of the set colour
 * across it. The setters return this for chaining, and size fixes both width and height.
 */
package app.icon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A small round "add" badge: a plus sign on a disc of the style's colour.
 */
public class BadgeIcon implements Icon {
	private final int size;
	private Color style = defaultStyle();
	private Color color = Color.white;

	public BadgeIcon(int size) {
		this.size = size;
	}

	/** The disc colour badges use by default. */
	public static Color defaultStyle() {
		return new Color(0x2e7d32);
	}

	public BadgeIcon setStyle(Color style) {
		this.style = style;
		return this;
	}

	/** The colour of the plus sign. */
	public BadgeIcon setColor(Color color) {
		this.color = color;
		return this;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Works on a copy of the Graphics, so the hint, colour and stroke set here never reach the
		// caller's context; the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(this.style);
		g2.fillOval(x, y, this.size, this.size);
		g2.setColor(this.color);
		g2.setStroke(new BasicStroke(1.5f));
		// Both arms run through the centre and stop 2 pixels in from each edge: for size 16, m is
		// 8, and the horizontal arm goes from x+2 to x+14 at y+8.
		int m = this.size / 2;
		g2.drawLine(x + 2, y + m, x + this.size - 2, y + m);
		g2.drawLine(x + m, y + 2, x + m, y + this.size - 2);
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
