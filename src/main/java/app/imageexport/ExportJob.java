/*
 * Runs one export as a Runnable and records the outcome in volatile flags that another thread can
 * poll. PDF puts every diagram into one document through exportPdfForAll. Every other format
 * exports each diagram to its own file, named by pathOf, through the matching DiagramImageExporter
 * method. A null result from any export method counts as failure, so callers should wait for
 * isFinished before reading isSucceeded.
 */
package app.imageexport;

import java.awt.Component;
import java.io.File;

import javax.swing.JComponent;

import app.etl.Diagram;
import app.etl.DiagramRenderer;
import app.etl.PageSelection;
import app.util.FileNameUtils;

/**
 * One export of diagrams to a file of a format (named by the DiagramImageExporter constants), in
 * mode 0 (direct export) or 1 (render image). The option is the JPG quality or PNG resolution (an
 * Integer) or the {@link PdfExportOptions}.
 */
public class ExportJob implements Runnable {
    private final Component parent;
    private final String formatName;
    private final int mode;
    private final DiagramRenderer renderer;
    private final Diagram[] diagrams;
    private final PageSelection[] pageSelections;
    private final String path;
    private final boolean onlyQualityMode;
    private final boolean antialiased;
    private final boolean textAntialiased;
    /**
     * Its type must match the format: an Integer for JPG and PNG, PdfExportOptions for PDF. A
     * mismatch throws ClassCastException inside run. SVG and EMF ignore it.
     */
    private final Object option;
    private final JComponent host;
    private final boolean includeSubdiagrams;
    /**
     * Both flags are volatile so that a polling thread sees the values run writes.
     */
    private volatile boolean succeeded;
    private volatile boolean finished;

    public ExportJob(Component parent, String formatName, int mode, DiagramRenderer renderer, Diagram[] diagrams,
            PageSelection[] pageSelections, String path, boolean onlyQualityMode, boolean antialiased,
            boolean textAntialiased, Object option, JComponent host, boolean includeSubdiagrams) {
        this.parent = parent;
        this.formatName = formatName;
        this.mode = mode;
        this.renderer = renderer;
        this.diagrams = diagrams;
        this.pageSelections = pageSelections;
        this.path = path;
        this.onlyQualityMode = onlyQualityMode;
        this.antialiased = antialiased;
        this.textAntialiased = textAntialiased;
        this.option = option;
        this.host = host;
        this.includeSubdiagrams = includeSubdiagrams;
    }

    @Override
    public void run() {
        try {
            if (DiagramImageExporter.PDF_PAGE_FORMAT_NAME.equals(formatName)) {
                succeeded = DiagramImageExporter.exportPdfForAll(renderer, diagrams, path, parent, mode, onlyQualityMode,
                        (PdfExportOptions) option, host, includeSubdiagrams) != null;
                return;
            }
            // Starting from the length check makes an empty diagram array report failure rather
            // than success.
            boolean ok = diagrams.length > 0;
            for (int i = 0; i < diagrams.length; i++) {
                // The non-short-circuiting &= keeps exporting the remaining diagrams after one
                // fails, and the job still ends unsuccessful. When pageSelections is given, it is
                // indexed in step with diagrams.
                ok &= exportOne(diagrams[i], pageSelections == null ? null : pageSelections[i], pathOf(diagrams[i])) != null;
            }
            succeeded = ok;
        } finally {
            // Set in finally so the job counts as finished even when an export throws; succeeded
            // then keeps its false default and the exception still leaves run.
            finished = true;
        }
    }

    /** The path itself for one diagram; for several, a file named after each in the path's folder. */
    private String pathOf(Diagram diagram) {
        if (diagrams.length == 1) {
            return path;
        }
        File file = new File(path);
        String name = file.getName();
        // Keeps the chosen file's extension including the dot, or none when the name has no dot:
        // "/out/flow.png" gives ".png".
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        // Each diagram's sanitized name replaces the chosen file name in the same folder, so two
        // diagrams whose names sanitize alike get the same path. A path with no folder gives a
        // null parent, and the File is then the name alone.
        return new File(file.getParentFile(), FileNameUtils.sanitize(diagram.getName(), DiagramImageExporter.FILE_NAME_SEPARATOR) + extension).getPath();
    }

    private String exportOne(Diagram diagram, PageSelection pageSelection, String file) {
        if (DiagramImageExporter.JPG_FORMAT_NAME.equals(formatName)) {
            return DiagramImageExporter.exportJpegImages(renderer, diagram, pageSelection, file, parent, mode, onlyQualityMode,
                    antialiased, textAntialiased, (Integer) option, host, null);
        }
        if (DiagramImageExporter.PNG_BACKGROUND_NAME.equals(formatName) || DiagramImageExporter.PNG_NO_BACKGROUND_NAME.equals(formatName)) {
            return DiagramImageExporter.exportPngImages(renderer, diagram, pageSelection, file, parent, mode, onlyQualityMode,
                    antialiased, textAntialiased, DiagramImageExporter.PNG_BACKGROUND_NAME.equals(formatName), (Integer) option,
                    host, null);
        }
        if (DiagramImageExporter.SVG_FORMAT_NAME.equals(formatName)) {
            return DiagramImageExporter.exportSvg(renderer, diagram, file, parent, mode, onlyQualityMode, antialiased,
                    textAntialiased, host, null);
        }
        if (DiagramImageExporter.EMF_FORMAT_NAME.equals(formatName)) {
            return DiagramImageExporter.exportEmf(renderer, diagram, file, parent, mode, onlyQualityMode, antialiased,
                    textAntialiased, host, null);
        }
        // Every format name not matched above falls through to a single-diagram PDF export, which
        // casts the option to PdfExportOptions.
        return DiagramImageExporter.exportPdf(renderer, diagram, file, parent, mode, onlyQualityMode, (PdfExportOptions) option,
                host, null);
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public boolean isFinished() {
        return finished;
    }
}
