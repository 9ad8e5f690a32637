package app.etl;

/**
 * A tabular diagram that prepares itself for an image export at a resolution.
 */
public interface ExportStyled {

    void beginExport(int dpi);

    void endExport();
}
