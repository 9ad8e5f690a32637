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

    PdfWriter pdf;

    /** Writes the PDF document the renderings of this request collected, if any. */
    public void finish() throws IOException {
        if (pdf != null) {
            pdf.write(new java.io.File(outputPath));
            pdf = null;
        }
    }
}
