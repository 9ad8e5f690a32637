/*
 * Carries the selected element alongside the shape bounds handed to SelectionChange; getElement
 * answers the element fixed at construction.
 */
package app.diagram;

import java.awt.Rectangle;

import app.datatable.DiagramElement;
import app.selection.SelectionChange;

/**
 * A shape of a diagram selected: its element, at the shape's bounds.
 */
public class ElementSelection extends SelectionChange {
	private final DiagramElement element;

	public ElementSelection(DiagramElement element, Rectangle bounds) {
		super(bounds);
		this.element = element;
	}

	public DiagramElement getElement() {
		return element;
	}
}
