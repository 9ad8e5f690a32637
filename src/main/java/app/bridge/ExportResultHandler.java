/*
 * Keeps the ExportResult handed to accept in a package-visible field for code in this package to
 * read afterwards; each call replaces the previous result.
 */
package app.bridge;

import java.util.function.Consumer;

import app.exporter.ExportResult;

/**
 * Keeps the result of a project export for the bridge that started it.
 */
class ExportResultHandler implements Consumer<ExportResult> {
    private final ProjectBridge bridge;
    /** The result handed over, or null while there is none. */
    ExportResult result;

    ExportResultHandler(ProjectBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void accept(ExportResult exportResult) {
        this.result = exportResult;
    }
}
