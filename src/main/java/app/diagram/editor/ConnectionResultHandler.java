/*
 * Keeps a canvas and two arrays supplied by the caller. Each callback writes the created element
 * ref and artifact into slot 0 of those arrays, where the caller reads them once the callback has
 * run.
 */
package app.diagram.editor;

import app.datatable.ElementRef;
import app.datatable.MetaModelElement;

/**
 * Receives the element ref and the artifact that an ad hoc artifact creation on a process canvas
 * made, and hands them back through the one-element arrays its caller reads afterwards.
 */
public class ConnectionResultHandler {

	private final ProcessCanvas canvas;

	private final ElementRef[] refs;

	private final MetaModelElement[] elements;

	public ConnectionResultHandler(ProcessCanvas canvas, ElementRef[] refs, MetaModelElement[] elements) {
		this.canvas = canvas;
		this.refs = refs;
		this.elements = elements;
	}

	/** Stores the created ref and artifact. */
	public void created(ElementRef ref, MetaModelElement element) {
		// Both arrays need at least one slot. A second call overwrites the first result instead of
		// adding to it.
		this.refs[0] = ref;
		this.elements[0] = element;
	}

}
