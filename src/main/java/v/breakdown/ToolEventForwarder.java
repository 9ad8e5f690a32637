/*
 * Adapts ToolListener callbacks into calls on a BreakdownController. The controller receives
 * editor, edge, element, anchor and point events, start and finish notices, and key-command
 * lookups. Each override passes its arguments straight through and returns the controller's answer
 * unchanged.
 */
package v.breakdown;

import java.awt.Point;

import v.canvas.CanvasEdge;
import v.canvas.CanvasItem;
import v.canvas.DiagramCanvas;
import v.canvas.KeyCommand;
import v.canvas.ModelElement;
import v.editor.EditorEvent;
import v.geom.Location;
import diagram.layout.DeferredAction;
import v.layout.ToolListener;

/**
 * Forwards tool events to the owning {@link BreakdownController}.
 */
class ToolEventForwarder extends ToolListener {
	final BreakdownController owner;

	/**
	 * The deferred action goes only to the ToolListener constructor; just the controller is kept
	 * here.
	 */
	ToolEventForwarder(BreakdownController controller, DeferredAction deferredAction) {
		super(deferredAction);
		this.owner = controller;
	}

	@Override
	public void onEditorEvent(EditorEvent selection) {
		owner.handleEditorEvent(selection);
	}

	@Override
	public boolean canHandleEdge(CanvasEdge edge) {
		return owner.canHandleEdge(edge);
	}

	@Override
	public void onEdgeLocation(CanvasEdge edge, Location point) {
		owner.handleEdgeLocation(edge, point);
	}

	@Override
	public boolean canHandleElement(DiagramCanvas d, ModelElement t) {
		return owner.canHandleElement(d, t);
	}

	@Override
	public boolean canHandleItem(CanvasItem el) {
		return owner.canHandleItem(el);
	}

	@Override
	public void onElementUpdate(ModelElement el, int flags, boolean focus) {
		owner.handleElementUpdate(el, flags, focus);
	}

	@Override
	public void onElementAnchor(ModelElement el, int anchor) {
		owner.handleElementAnchor(el, anchor);
	}

	@Override
	public void onPoint(int x, int y) {
		owner.handlePoint(x, y);
	}

	@Override
	public void onStart() {
		// onStart and onFinish map to the controller's start and finish methods, not to handler
		// methods like the other callbacks.
		owner.start();
	}

	@Override
	public void onPointAt(int x, int y, Point p) {
		owner.handlePointAt(x, y, p);
	}

	@Override
	public void onFinish() {
		owner.finish();
	}

	@Override
	public KeyCommand commandFor(char key) {
		return owner.commandFor(key);
	}

}
