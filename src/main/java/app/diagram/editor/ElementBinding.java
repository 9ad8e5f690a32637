/*
 * Holds the properties array given to its constructor in a public final field.
 * ProcessCanvasEditor.getJsonLinks reads it from the last entry down to index 0, so index order
 * matters.
 */
package app.diagram.editor;

import app.action.ElementProperties;

/**
 * The properties a page element of a process canvas is bound to: those of the model element and
 * of the element ref it belongs to.
 */
public class ElementBinding {

	public final ElementProperties[] properties;

	public ElementBinding(ElementProperties[] properties) {
		this.properties = properties;
	}
}
