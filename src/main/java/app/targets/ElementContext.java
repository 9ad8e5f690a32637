/*
 * Holds, unchangeably, the element a check or search is limited to; null stands for the whole
 * project.
 */
package app.targets;

import app.datatable.DiagramElement;

/**
 * The element that a check or a search works within; null for the whole project.
 */
public class ElementContext {

	private final DiagramElement element;

	public ElementContext(DiagramElement element) {
		this.element = element;
	}

	public DiagramElement getElement() {
		return element;
	}
}
