/*
 * Single-page printable that draws the stored image at the origin of the imageable area. The image
 * is shrunk when the page size is larger than that area, and the watermark is painted over the
 * result.
 */
package app.diagram.editor;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.print.PageFormat;

import app.etl.DiagramModel;
import app.printing.PrintableBase;
import app.watermark.Watermark;

/**
 * Prints a panel's map thumbnail on one page, shrunk to fit the imageable area, with the
 * watermark.
 */
class ExporterImpl extends PrintableBase {
    final DiagramEditorPanel owner;
    final DiagramModel diagram;
    final Image image;

    ExporterImpl(DiagramEditorPanel owner, DiagramModel diagram, Image image) {
        this.owner = owner;
        this.diagram = diagram;
        this.image = image;
    }

    @Override
    public int print(Graphics g, PageFormat format, int pageIndex) {
        // Only page 0 exists, and without an image there are no pages at all, so the print job
        // ends at once.
        if (pageIndex > 0 || this.image == null) {
            return NO_SUCH_PAGE;
        }
        // Transforms and disposes a copy of the graphics context, leaving the caller's context
        // untouched.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(format.getImageableX(), format.getImageableY());
        Dimension size = this.getPageSize();
        // The scale is never above 1. Example: an imageable area of 500 by 800 and a page size of
        // 1000 by 800 give the ratios 0.5 and 1.0, so the scale is 0.5.
        double scale = Math.min(1.0, Math.min(format.getImageableWidth() / size.width, format.getImageableHeight() / size.height));
        g2.scale(scale, scale);
        g2.drawImage(this.image, 0, 0, null);
        Watermark.getInstance().paint(g2, size.width, size.height);
        g2.dispose();
        return PAGE_EXISTS;
    }
}
