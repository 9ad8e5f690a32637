/*
 * Creates a work-item element in a diagram and tags it with the archive's file name, or tags an
 * existing work item again on reimport. When a monitor is given, it is marked done at the end.
 * Both methods record only the archive's file name, not its path.
 */
package app.processimport;

import java.awt.Component;
import java.io.File;

import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.progress.ProgressMonitor;

/**
 * Imports a process archive into a process diagram as a work item named after the archive, and
 * records the archive the work item came from ("importedFrom").
 */
public final class ProcessImporter {

    private ProcessImporter() {
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Strips only the last extension: "plan.v2.zip" gives "plan.v2", while a name starting
        // with a dot, such as ".zip", keeps the whole name.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The work item made for the archive, or null when the diagram cannot hold one. */
    public static ElementRef importProcess(Diagram diagram, File file, Component parent, ProgressMonitor monitor) {
        DiagramElement created = diagram.createChild("EAWorkItem", baseName(file));
        if (!(created instanceof ElementRef)) {
            return null;
        }
        ElementRef ref = (ElementRef) created;
        ref.setModelPropertyAsString("importedFrom", file.getName());
        if (monitor != null) {
            monitor.done();
        }
        return ref;
    }

    /** Imports the archive again into the work item. */
    public static void reimportProcess(ElementRef ref, File file, Component parent, ProgressMonitor monitor) {
        ref.setModelPropertyAsString("importedFrom", file.getName());
        if (monitor != null) {
            monitor.done();
        }
    }
}
