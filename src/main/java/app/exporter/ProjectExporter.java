/*
 * Exports a project by copying its saved file over the target with FileCopier; the handler
 * receives the absolute target path only when the copy succeeds.
 */
package app.exporter;

import java.awt.Component;
import java.io.File;
import java.util.function.Consumer;

import app.project.Project;
import app.ui.Dialogs;
import app.util.FileCopier;

/**
 * Exports a project: its saved file is copied to the target file, and the result is handed to
 * the handler. A project without a saved file is not exported (the user is told) and no result
 * is handed on.
 */
public class ProjectExporter {

    /**
     * Exports the project to the target file; the handler receives the result on success.
     */
    public void export(Project project, File target, Object filter, Object options, Component parent,
            Consumer<ExportResult> handler) {
        // A null project is treated like a project that has never been saved.
        File source = project == null ? null : project.getFile();
        // The source must exist as a regular file; a missing file or a folder stops the export
        // with a message.
        if (source == null || !source.isFile()) {
            Dialogs.showMessage(parent, "Save the project before exporting it.");
            return;
        }
        // A failed copy is logged by FileCopier; the handler is then not called and the user sees
        // no message here.
        if (FileCopier.copy(source, target)) {
            handler.accept(new ExportResult(target.getAbsolutePath()));
        }
    }
}
