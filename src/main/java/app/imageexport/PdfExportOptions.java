/*
 * An immutable holder whose fields are set once by the constructor and read directly. The Insets
 * object is kept by reference, so changing it later changes these options too.
 */
package app.imageexport;

import java.awt.Insets;

/**
 * The settings of a PDF export: title, password, copy protection, page size (0 the diagram's
 * size, 1 A4), resolution and margins in points.
 */
public class PdfExportOptions {
    public final String title;
    public final String password;
    public final boolean prohibitCopying;
    public final byte pageSize;
    public final int dpi;
    public final Insets margins;

    public PdfExportOptions(String title, String password, boolean prohibitCopying, byte pageSize, int dpi, Insets margins) {
        this.title = title;
        this.password = password;
        this.prohibitCopying = prohibitCopying;
        this.pageSize = pageSize;
        this.dpi = dpi;
        this.margins = margins;
    }
}
