/*
 * Carries the settings of one export rendering and turns pages drawn through its vector sink into
 * a PDF document. A page goes through getVectorSink().createGraphics(), then drawing, then endPage
 * with that same Graphics2D, which adds the page to a PdfWriter made on the first page. finish
 * writes the collected pages to outputPath and drops the writer. The sink page and its graphics
 * are shared state, so one page must be ended before the next is created.
 */
package app.etl;

import java.awt.Insets;
import java.io.IOException;

import app.imaging.PdfWriter;

/**
 * A rendering for export: size, format (2 SVG, 3 PNG without background, 4 JPG, 5 EMF, 6 PNG with
 * background, 7 PDF), quality and, for PDF, the document settings. The pages of a PDF are
 * collected over the renderings of one request; {@link #finish()} writes the document.
 */
public class ExportRequest extends RenderRequest {
    public int width;
    public int height;
    /** Smoothed lines. */
    public boolean forQuality;
    /** Smoothed text. */
    public boolean forAdequateQuality;
    public int format;
    public PageSelection pageSelection;
    public boolean exporting;
    /** JPG quality, 0 to 1. */
    public float quality;
    /** PNG resolution in dots per inch, 0 for screen resolution. */
    public int dpi;
    public String outputPath;
    public String title;
    public String password;
    public boolean prohibitCopying;
    /** 1: each page takes the diagram's size; 0: A4 pages. */
    public byte defaultPageSize;
    /** PDF resolution in dots per inch. */
    public int resolution;
    public Insets margins;

    /**
     * Null until the first sink page is ended, and null again after finish, so a page after finish
     * starts a new document.
     */
    PdfWriter pdf;

    /** Writes the PDF document the renderings of this request collected, if any. */
    public void finish() throws IOException {
        if (pdf != null) {
            pdf.write(new java.io.File(outputPath));
            pdf = null;
        }
    }

    /** The page the vector sink draws into, until endPage adds it to the PDF document. */
    private java.awt.image.BufferedImage sinkPage;
    private java.awt.Graphics2D sinkGraphics;

    /**
     * Starts a page of the given size drawn by g at the image size: smoothing of lines and text
     * as the request asks.
     */
    public void beginPage(int pageWidth, int pageHeight, int width, int height, java.awt.Graphics2D g) {
        // Only the two rendering hints depend on the request; the page and image sizes do not
        // change what is set.
        if (forQuality)
            g.setRenderingHint(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON);
        if (forAdequateQuality)
            g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** Ends a page; a page drawn into the vector sink is added to the request's PDF document. */
    public void endPage(int pageWidth, int pageHeight, int width, int height, java.awt.Graphics2D g) {
        // Only the Graphics2D the sink created last matches, so a page drawn on other graphics, or
        // ended twice, adds nothing.
        if (g != null && g == sinkGraphics) {
            if (pdf == null) {
                pdf = new PdfWriter(title, defaultPageSize == 1, margins);
                pdf.setSecurity(password, prohibitCopying);
            }
            try {
                // A resolution of 0 or less falls back to 96 dots per inch; for example,
                // resolution 0 gives a page at 96.
                pdf.addPage(sinkPage, resolution > 0 ? resolution : 96);
            } catch (IOException e) {
                // The graphics is disposed whether or not the page was added, and a write failure
                // reaches the caller unchecked.
                throw new java.io.UncheckedIOException(e);
            } finally {
                sinkGraphics.dispose();
            }
            sinkGraphics = null;
            sinkPage = null;
        }
    }

    /** Where a PDF export draws its next page: a white page of the request's size. */
    public GraphicsSink getVectorSink() {
        return () -> {
            // Each call replaces the previous sink page. A width or height of 0 still gives a side
            // of 1 pixel, because BufferedImage rejects a side of 0.
            sinkPage = new java.awt.image.BufferedImage(Math.max(1, width), Math.max(1, height), java.awt.image.BufferedImage.TYPE_INT_RGB);
            sinkGraphics = sinkPage.createGraphics();
            sinkGraphics.setColor(java.awt.Color.WHITE);
            sinkGraphics.fillRect(0, 0, sinkPage.getWidth(), sinkPage.getHeight());
            return sinkGraphics;
        };
    }
}
