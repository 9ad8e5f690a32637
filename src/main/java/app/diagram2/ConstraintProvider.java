/*
 * Two per-element questions, whether a constraint applies and whether it is enabled, plus whether
 * several providers may be combined.
 */
package app.diagram2;

import app.datatable.DiagramElement;

/**
 * Decides which constraints apply to elements and whether they are enabled.
 */
public interface ConstraintProvider {
    /** Whether the provider can be used together with others. */
    boolean canCoexist();

    boolean isApplicable(DiagramElement element);

    boolean isConstraintEnabled(DiagramElement element);
}
