/*
 * Thin wrapper over CurrentProject.first that casts the first match to ElementContainer. It
 * returns null without an open project or a match.
 */
package app.renvofen;

import app.datatable.ElementContainer;

/**
 * Finds the task list of the list model trapezoid in the current project (model type "ProcessList").
 */
public final class ListFinder {
    private ListFinder() {
    }

    /** The first task list of the current project, searched among all its elements when nested is set, else among its roots; or null. */
    public static ElementContainer find(boolean nested) {
        return (ElementContainer) CurrentProject.first("ProcessList", nested);
    }
}
