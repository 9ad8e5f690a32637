/*
 * Carries the selected diagram alongside the bounds handed to SelectionChange; the diagram is
 * fixed at construction.
 */
package app.diagram;

import java.awt.Rectangle;

import app.etl.DiagramView;
import app.selection.SelectionChange;

/**
 * The diagram itself selected (nothing on it).
 */
public class DiagramSelection extends SelectionChange {
	private final DiagramView diagram;

	public DiagramSelection(DiagramView diagram, Rectangle bounds) {
		super(bounds);
		this.diagram = diagram;
	}

	public DiagramView getDiagram() {
		return diagram;
	}
}
