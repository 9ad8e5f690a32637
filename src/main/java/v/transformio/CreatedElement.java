/*
 * Holds the element a transformation's target side created, as returned by createElement.
 */
package v.transformio;

import app.datatable.DiagramElement;

/**
 * An element a transformation's target side made.
 */
public class CreatedElement {
	public final DiagramElement element;

	public CreatedElement(DiagramElement element) {
		this.element = element;
	}
}
