/*
 * Thin wrapper over CurrentProject.first that casts the match to HandleElement. It returns null
 * when no project is open or nothing matches.
 */
package app.renvofen;

import app.datatable.HandleElement;

/**
 * Finds the handle of the list model trapezoid in the current project (model type "ProcessHandle").
 */
public final class HandleFinder {
    private HandleFinder() {
    }

    /** The first handle of the current project, searched among all its elements when nested is set, else among its roots; or null. */
    public static HandleElement find(boolean nested) {
        return (HandleElement) CurrentProject.first("ProcessHandle", nested);
    }
}
