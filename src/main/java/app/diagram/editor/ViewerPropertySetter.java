/*
 * Visitor that sets one named property on the viewer of the given frame, run by setViewerOption
 * through callViewer. It casts to whichever of four viewer kinds the frame holds, ignores any
 * other kind, and returns null.
 */
package app.diagram.editor;

class ViewerPropertySetter implements ValueVisitor<Void> {
	final String name;
	final String value;
	final DiagramEditor editor;

	ViewerPropertySetter(DiagramEditor editor, String name, String value) {
		this.editor = editor;
		this.name = name;
		this.value = value;
	}
	@Override
	public Void apply(BrowserFrame _frame, Void _value) {
		MapObserver _viewer = _frame.getMapHandler();
		if (_viewer instanceof ProcessCanvasObserver) {
			((ProcessCanvasObserver)_viewer).setProperty(name, value);
		} else if (_viewer instanceof FormObserver) {
			((FormObserver)_viewer).setProperty(name, value);
		} else if (_viewer instanceof ProcessBridge) {
			((ProcessBridge)_viewer).setProperty(name, value);
		} else if (_viewer instanceof WebDiagramObserver) {
			((WebDiagramObserver)_viewer).setProperty(name, value);
		}
		return null;
	}
}
