/*
 * Only declares the operations; implementations decide how routing, callbacks and showing or
 * hiding content reach the page.
 */
package app.diagram.editor;

import app.datatable.ElementRef;
import app.editor.DiagramEditor;

/**
 * The editor of a diagram that web pages drive: it routes connections between elements, runs
 * callbacks when its content changes or its scripts have loaded, and shows or hides its content.
 */
public interface ProcessStepEditor extends DiagramEditor {

	/**
	 * Routes one connection, from the first element reference to the second.
	 */
	void routeConnection(ElementRef from, ElementRef to);

	/**
	 * Both callbacks are handed over in one call: the first runs on content changes, the second
	 * once scripts have loaded.
	 */
	void setCallbacks(Runnable changeCallback, Runnable scriptsLoaded);

	void showContent();

	void hideContent();
}
