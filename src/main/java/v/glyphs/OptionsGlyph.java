/*
 * Paints three dark gray 3-pixel dots on a 16 by 16 icon.
 */
package v.glyphs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The options mark: three dots in a row, 16 by 16.
 */
public class OptionsGlyph implements Icon {

  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(Color.darkGray);
    for (int i = 0; i < 3; i++) {
      // Dots start at 2, 7 and 12 pixels from the left, 5 pixels apart, and 7 pixels down; the
      // last one ends at the icon's right edge.
      g.fillOval(x + 2 + i * 5, y + 7, 3, 3);
    }
  }

  public int getIconWidth() {
    return 16;
  }

  public int getIconHeight() {
    return 16;
  }
}
