/*
 * Paints a 16 by 16 pencil in dark gray, drawn as straight lines from the given origin.
 */
package app.edit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of an edit (rename) action: a slanted pencil.
 */
public class EditIcon implements Icon {

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(Color.darkGray);
		// Three diagonal strokes, each shifted one pixel right, make the shaft three pixels thick;
		// the short line below marks the tip.
		for (int i = 0; i < 3; i++) {
			g.drawLine(x + 3 + i, y + 12, x + 12 + i, y + 3);
		}
		g.drawLine(x + 2, y + 13, x + 4, y + 13);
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
