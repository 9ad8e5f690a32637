/*
 * Visitor that asks the frame's viewer to refresh, casting to whichever of four viewer kinds it is
 * and ignoring others. renderSnapshot runs it under runGuarded; it returns null.
 */
package app.diagram.editor;

class ViewerRefresher implements ValueVisitor<Void> {
	final DiagramEditor editor;

	ViewerRefresher(DiagramEditor editor) {
		this.editor = editor;
	}

	@Override
	public Void apply(BrowserFrame _frame, Void _value) {
		MapObserver _viewer = _frame.getMapHandler();
		if (_viewer instanceof ProcessCanvasObserver) {
			 ((ProcessCanvasObserver)_viewer).refresh();
		} else if (_viewer instanceof FormObserver) {
			 ((FormObserver)_viewer).refresh();
		} else if (_viewer instanceof ProcessBridge) {
			 ((ProcessBridge)_viewer).refresh();
		} else if (_viewer instanceof WebDiagramObserver) {
			 ((WebDiagramObserver)_viewer).refresh();
		}
		return null;
	}
}
