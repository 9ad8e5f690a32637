/*
 * Immutable triple read by CompositeIcon: the icon gives the layer's size, and the two alignments
 * give its offset in the combined box.
 */
package project.icons;

import javax.swing.Icon;

/**
 * One icon of a CompositeIcon with its place.
 */
public class IconLayer {
  public IconLayer(Icon icon, HorizontalAlign horizontal, VerticalAlign vertical) {
    this.icon = icon;
    this.horizontal = horizontal;
    this.vertical = vertical;
  }

  public final Icon icon;
  public final HorizontalAlign horizontal;
  public final VerticalAlign vertical;
}
