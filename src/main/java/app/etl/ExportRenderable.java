package app.etl;

/**
 * A diagram that prepares itself for an image export at a resolution.
 */
public interface ExportRenderable {

    void beginExport(int dpi, boolean includeBackground);

    void endExport();

    /** Whether the diagram shows live values, so its thumbnail is never stored. */
    boolean isDynamic();
}
