/*
 * Fixed 16 by 16 icon that draws a red cross from two diagonals, each drawn twice one pixel apart
 * to make a two-pixel stroke.
 */
package app.remove;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of a delete action: a red cross.
 */
public class DeleteIcon implements Icon {

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(new Color(0xc62828));
		for (int i = 0; i < 2; i++) {
			// The lines run from offset 3 to offset 12, leaving a margin inside the 16-pixel
			// square.
			g.drawLine(x + 3 + i, y + 3, x + 12 + i, y + 12);
			g.drawLine(x + 12 + i, y + 3, x + 3 + i, y + 12);
		}
	}

	@Override
	public int getIconWidth() {
		return 16;
	}

	@Override
	public int getIconHeight() {
		return 16;
	}
}
