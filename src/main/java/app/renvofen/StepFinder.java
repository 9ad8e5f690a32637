/*
 * Thin wrapper over CurrentProject.first that casts the first match to Step. It yields null
 * without an open project or a match.
 */
package app.renvofen;

import app.datatable.Step;

/**
 * Finds the step of the list model trapezoid in the current project (model type "EADetailStep").
 */
public final class StepFinder {
    private StepFinder() {
    }

    /** The first step of the current project, searched among all its elements when nested is set, else among its roots; or null. */
    public static Step find(boolean nested) {
        return (Step) CurrentProject.first("EADetailStep", nested);
    }
}
