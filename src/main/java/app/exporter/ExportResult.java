/*
 * Immutable holder of the path string an export hands to its result handler.
 */
package app.exporter;

/**
 * The outcome of a project export: the path of the file written.
 */
public class ExportResult {
    /**
     * Set once in the constructor; ProjectExporter fills it with an absolute path.
     */
    private final String value;

    /**
     * Creates the result for the written file's path.
     */
    public ExportResult(String value) {
        this.value = value;
    }

    /**
     * Returns the path of the file written.
     */
    public String getValue() {
        return this.value;
    }
}
