/*
 * Thin wrapper over CurrentProject.first that casts the first match to ElementContainer. It yields
 * null without an open project or a match.
 */
package app.renvofen;

import app.datatable.ElementContainer;

/**
 * Finds the output of the list model trapezoid in the current project (model type "WorkItemOutput").
 */
public final class OutputFinder {
    private OutputFinder() {
    }

    /** The first output of the current project, searched among all its elements when nested is set, else among its roots; or null. */
    public static ElementContainer find(boolean nested) {
        return (ElementContainer) CurrentProject.first("WorkItemOutput", nested);
    }
}
