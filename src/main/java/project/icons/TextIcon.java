/*
 * Draws text centred in a square of the given size, in a bold sans-serif font scaled to that size.
 * Instances come from create, and setColor changes the colour for later paints.
 */
package project.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;

/**
 * A short text drawn centred in a square icon, in a small bold font.
 */
public class TextIcon extends ImageIcon {
  private TextIcon(String text, int size) {
    this.text = text;
    this.size = size;
  }

  public static TextIcon create(String text, int size) {
    return new TextIcon(text, size);
  }

  public void setColor(Color color) {
    this.color = color;
  }

  @Override
  public int getIconWidth() {
    return size;
  }

  @Override
  public int getIconHeight() {
    return size;
  }

  @Override
  public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
    final Graphics2D g2 = (Graphics2D)g.create();
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    // The font size is three eighths of the icon size, with integer division, so size 16 gives 6
    // points.
    g2.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size * 3 / 8));
    g2.setColor(color);
    final FontMetrics metrics = g2.getFontMetrics();
    // Centres horizontally by text width and vertically by line height, then adds the ascent
    // because drawString takes the baseline. Text wider than the icon starts left of x.
    g2.drawString(text, x + (size - metrics.stringWidth(text)) / 2, y + (size - metrics.getHeight()) / 2 + metrics.getAscent());
    g2.dispose();
  }

  private final String text;
  private final int size;
  private Color color = Color.black;
}
