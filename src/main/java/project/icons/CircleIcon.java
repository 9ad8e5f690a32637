/*
 * Draws an antialiased circle of the given diameter inside a square of the given size, grey unless
 * withColor sets another colour. withColor returns this so it can be chained after the
 * constructor.
 */
package project.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * A filled circle of the given diameter, centred in a square icon of the given size.
 */
public class CircleIcon implements Icon {
  public CircleIcon(int size, int diameter) {
    this.size = size;
    this.diameter = diameter;
  }

  /**
   * Sets the fill colour and returns this icon.
   */
  public CircleIcon withColor(Color color) {
    this.color = color;
    return this;
  }

  public int getIconWidth() {
    return size;
  }

  public int getIconHeight() {
    return size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Paints on a copy of the graphics so the hint and colour don't leak to the caller; the copy
    // is disposed afterwards.
    final Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setColor(color);
    // Gives an equal margin on each side. Size 16 and diameter 8 give offset 4, so the circle
    // spans 4 to 12. An odd difference rounds down: 16 and 7 give 4.
    final int offset = (size - diameter) / 2;
    g2.fillOval(x + offset, y + offset, diameter, diameter);
    g2.dispose();
  }

  private final int size;
  private final int diameter;
  private Color color = Color.gray;
}
