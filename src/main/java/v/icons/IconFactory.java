package v.icons;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import app.support.DisplayScale;

/**
 * Renders drawn glyphs as icons at the display scale.
 */
public class IconFactory {

  public static Icon createIcon(Icon glyph) {
    DisplayScale scale = DisplayScale.getInstance();
    BufferedImage image = new BufferedImage(scale.scale(glyph.getIconWidth()), scale.scale(glyph.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.scale(scale.getScale(), scale.getScale());
    glyph.paintIcon(null, g, 0, 0);
    g.dispose();
    return new ImageIcon(image);
  }
}
