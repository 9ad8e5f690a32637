/*
 * Value visitor that asks a browser frame's map handler to evaluate the script, choosing the call
 * by the handler's observer type.
 */
package app.diagram.editor;

/**
 * Evaluates a page script of the view and answers its value; null when the view has no page
 * driver.
 */
class ObjectPropertyReader implements ValueVisitor<Object> {
	final DiagramEditor editor;
	final String script;

	ObjectPropertyReader(DiagramEditor editor, String script) {
		this.editor = editor;
		this.script = script;
	}

	@Override
	public Object apply(BrowserFrame frame, Object defaultValue) {
		MapObserver viewer = frame.getMapHandler();
		// The observer types are tried in turn, and the first match evaluates the script as an
		// Object. A handler of none of these types, or a null handler, gets the caller's default
		// value back.
		if (viewer instanceof ProcessCanvasObserver) {
			return ((ProcessCanvasObserver) viewer).readValue(this.script, Object.class);
		} else if (viewer instanceof FormObserver) {
			return ((FormObserver) viewer).readValue(this.script, Object.class);
		} else if (viewer instanceof ProcessBridge) {
			return ((ProcessBridge) viewer).readValue(this.script, Object.class);
		} else if (viewer instanceof WebDiagramObserver) {
			return ((WebDiagramObserver) viewer).readValue(this.script, Object.class);
		}
		return defaultValue;
	}
}
