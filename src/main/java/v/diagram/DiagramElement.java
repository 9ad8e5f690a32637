/*
 * Declares what a shape offers its behaviours: its diagram and model element, its text block, a
 * suspended flag, and a relayout call for callers to use after changing the text.
 */
package v.diagram;

import app.datatable.MetaModelElement;
import v.canvas.TextBlock;

/**
 * A shape of a diagram as its behaviours see it: its model element, its text and its layout.
 */
public interface DiagramElement {
	Diagram getDiagram();

	MetaModelElement getMetaModelElement();

	/** The lines of text the shape shows, or null for a shape without text. */
	TextBlock getTextBlock();

	/** Whether the shape is not drawn for now (its text is not kept up to date). */
	boolean isSuspended();

	/** Lays the shape out again after its text changed. */
	void doLayout();
}
