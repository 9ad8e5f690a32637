package app.etl;

/**
 * A tabular diagram that prepares itself for an image export at a resolution.
 */
public interface ExportStyled {

    void beginExport(int dpi);

    void endExport();

    /** The element the table takes its rows from, or null. */
    app.datatable.DiagramElement getTableSource();
}
