/*
 * Draws the sheet as one closed path, filled white by default and then outlined.
 */
package app.icons;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * A sheet of paper with a folded corner.
 */
public class DocumentIcon extends GlyphIcon {

    public DocumentIcon(int size) {
        super(size, size);
        this.fill = Color.white;
    }

    public DocumentIcon filled(Color fill) {
        this.fill = fill;
        return this;
    }

    @Override
    protected void paint(Graphics2D g) {
        // The sheet is three quarters of the width, centred. For size 16 it is 12 wide, starting
        // at x 2, with 4 pixels cut off the top right corner.
        float w = this.width * 0.75f;
        float left = (this.width - w) / 2;
        float fold = w / 3;
        GeneralPath sheet = new GeneralPath();
        // Half-pixel y values put the one-pixel outline on pixel centres along the top and bottom
        // edges.
        sheet.moveTo(left, 0.5f);
        sheet.lineTo(left + w - fold, 0.5f);
        sheet.lineTo(left + w, fold);
        sheet.lineTo(left + w, this.height - 0.5f);
        sheet.lineTo(left, this.height - 0.5f);
        sheet.closePath();
        g.setColor(this.fill);
        g.fill(sheet);
        g.setColor(this.outline);
        g.draw(sheet);
    }
}
