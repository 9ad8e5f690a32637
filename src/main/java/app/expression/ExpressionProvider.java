/*
 * Lets an editor be chosen per kind of artifact: supports picks a provider for an element handle
 * in a process, and edit opens the chosen provider's editor for the artifact.
 */
package app.expression;

import java.awt.Component;

import app.datatable.DiagramElement;
import app.datatable.ProcessModel;
import v.modelfilter.ElementHandle;

/**
 * Edits the expressions of the artifacts of some kind.
 */
public interface ExpressionProvider
{
    /** True when the provider edits the expression of the handle's artifact in the process. */
    boolean supports(ProcessModel process, ElementHandle handle);

    /**
     * Called with the artifact a provider has said it supports.
     */
    void edit(Component parent, DiagramElement artifact);
}
