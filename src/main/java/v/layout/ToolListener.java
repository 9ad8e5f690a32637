/*
 * Abstract callback set for a connector tool. Subclasses say which edges, elements and items they
 * handle, receive point, anchor and update notifications while the tool runs, and get onStart and
 * onFinish around it. They also map keys to commands and receive editor events. The only state is
 * a deferred action fixed at construction.
 */
package v.layout;

import java.awt.Point;

import diagram.layout.DeferredAction;
import v.canvas.CanvasEdge;
import v.canvas.CanvasItem;
import v.canvas.DiagramCanvas;
import v.canvas.KeyCommand;
import v.canvas.ModelElement;
import v.editor.EditorEvent;
import v.geom.Location;

/**
 * Hears what happens while a connector tool is on: the points and shapes it passes, its start and
 * finish; the deferred action runs when the tool finishes.
 */
public abstract class ToolListener {
	/**
	 * May be null and stays the same for the listener's lifetime.
	 */
	private final DeferredAction deferredAction;

	protected ToolListener(DeferredAction deferredAction) {
		this.deferredAction = deferredAction;
	}

	/** The action to run once the tool has finished, or null. */
	public DeferredAction getDeferredAction() {
		return deferredAction;
	}

	public abstract void onEditorEvent(EditorEvent selection);

	public abstract boolean canHandleEdge(CanvasEdge edge);

	public abstract void onEdgeLocation(CanvasEdge edge, Location point);

	public abstract boolean canHandleElement(DiagramCanvas d, ModelElement t);

	public abstract boolean canHandleItem(CanvasItem el);

	public abstract void onElementUpdate(ModelElement el, int flags, boolean focus);

	public abstract void onElementAnchor(ModelElement el, int anchor);

	public abstract void onPoint(int x, int y);

	public abstract void onStart();

	public abstract void onPointAt(int x, int y, Point p);

	public abstract void onFinish();

	public abstract KeyCommand commandFor(char key);
}
