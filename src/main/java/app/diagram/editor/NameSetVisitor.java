/*
 * When run, wraps the JSON in a viewer property setter under the key "notification" and hands it
 * to the editor's callViewer.
 */
package app.diagram.editor;

/**
 * Hands a notification (a JSON message) to the view's page, as the "notification" option.
 */
class NameSetVisitor implements Runnable {
	final DiagramEditor editor;
	final String json;

	NameSetVisitor(DiagramEditor editor, String json) {
		this.editor = editor;
		this.json = json;
	}

	@Override
	public void run() {
		this.editor.callViewer(new ViewerPropertySetter(this.editor, "notification", this.json));
	}
}
