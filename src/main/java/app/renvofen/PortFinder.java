/*
 * Thin wrapper over CurrentProject.first that casts the first match to ElementRef. It yields null
 * without an open project or a match.
 */
package app.renvofen;

import app.datatable.ElementRef;

/**
 * Finds the process port of the list model trapezoid in the current project (model type "ProcessPort").
 */
public final class PortFinder {
    private PortFinder() {
    }

    /** The first process port of the current project, searched among all its elements when nested is set, else among its roots; or null. */
    public static ElementRef find(boolean nested) {
        return (ElementRef) CurrentProject.first("ProcessPort", nested);
    }
}
