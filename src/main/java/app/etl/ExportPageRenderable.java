package app.etl;

/**
 * A form diagram that prepares itself for an image export at a resolution.
 */
public interface ExportPageRenderable {

    void beginExport(int dpi);

    void endExport();

    /** The element the form takes its fields from, or null. */
    app.datatable.DiagramElement getFormSource();
}
