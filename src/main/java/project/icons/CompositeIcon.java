/*
 * Stacks several icons into one. Width and height are the largest of the layers' sizes, recomputed
 * on every call, and are 0 for an empty array. paintIcon places each layer in that box by its
 * alignments, in array order, so later layers cover earlier ones.
 */
package project.icons;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Paints its layers over each other, first layer at the bottom, in a box as large as the largest
 * layer.
 */
public class CompositeIcon extends ImageIcon {
  public CompositeIcon(IconLayer[] layers) {
    this.layers = layers;
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for( IconLayer layer : layers ) {
      width = Math.max(width, layer.icon.getIconWidth());
    }
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for( IconLayer layer : layers ) {
      height = Math.max(height, layer.icon.getIconHeight());
    }
    return height;
  }

  @Override
  public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
    final int width = getIconWidth();
    final int height = getIconHeight();
    for( IconLayer layer : layers ) {
      final int spaceX = width - layer.icon.getIconWidth();
      final int spaceY = height - layer.icon.getIconHeight();
      // The offset comes from the layer's spare space. In a box 16 wide, a layer 10 wide leaves 6,
      // so left gives 0, center 3 and right 6. Any value other than left or center, null included,
      // lands at the right; dy works the same way.
      final int dx = layer.horizontal == HorizontalAlign.left ? 0 : layer.horizontal == HorizontalAlign.center ? spaceX / 2 : spaceX;
      final int dy = layer.vertical == VerticalAlign.top ? 0 : layer.vertical == VerticalAlign.middle ? spaceY / 2 : spaceY;
      layer.icon.paintIcon(c, g, x + dx, y + dy);
    }
  }

  private final IconLayer[] layers;
}
