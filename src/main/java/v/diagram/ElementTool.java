/*
 * Base class for diagram tools. applyAt sets a target item, checks canApplyTo, runs the subclass's
 * performAction and then afterAction, and clears the target in a finally block, so the target is
 * set only during one application. The tool also keeps a placement point, plus a highlighted item
 * and connector that repaint the canvas when set. The connection checks refuse by default, and
 * subclasses override them.
 */
package v.diagram;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

import v.canvas.CanvasItem;
import v.canvas.Connector;
import v.canvas.ConnectorFactory;
import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;
import v.canvas.ShapeFactory;

/**
 * A tool that acts on an element of a diagram: it is set on a target, placed where its result
 * would go, and applied to the target; then it is reset.
 */
public abstract class ElementTool {
	private final Diagram diagram;
	private final int type;
	private final Icon icon;
	private final String labelKey;
	private final ConnectorFactory connectorFactory;
	private final ShapeFactory shapeFactory;
	private ModelElement target;
	private ModelElement highlighted;
	private Connector highlightedConnector;
	private int x;
	private int y;

	public ElementTool(Diagram diagram, int type, Icon icon, String labelKey, ConnectorFactory connectorFactory,
			ShapeFactory shapeFactory) {
		this.diagram = diagram;
		this.type = type;
		this.icon = icon;
		this.labelKey = labelKey;
		this.connectorFactory = connectorFactory;
		this.shapeFactory = shapeFactory;
	}

	public Diagram getCanvas() {
		return diagram;
	}

	/** The diagram element that the tool's edits are made in. */
	protected app.datatable.DiagramElement getEditContext() {
		return diagram.getElement();
	}

	public void setTarget(ModelElement el) {
		target = el;
	}

	protected void reset() {
		target = null;
	}

	protected void setHighlighted(ModelElement el) {
		highlighted = el;
		// Repaints at once so the new highlight shows; passing null clears it.
		diagram.getCanvas().repaint();
	}

	protected void setHighlightedConnector(Connector connector) {
		highlightedConnector = connector;
		diagram.getCanvas().repaint();
	}

	public boolean canApplyTo(CanvasItem onElement) {
		// By default any ModelElement qualifies; null and other item kinds are refused, since
		// instanceof is false for null.
		return onElement instanceof ModelElement;
	}

	public boolean canConnect(CanvasItem sourceEl, CanvasItem targetEl, String location) {
		return false;
	}

	public boolean canReconnect(CanvasItem connElement, DiagramCanvas canvas, Point[] manipulationPoints,
			Point cursorPos) {
		return false;
	}

	/** Places the tool's result with its top left corner at x, y. */
	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** The size of the tool's result: that of its target, or none without one. */
	public Dimension getSize() {
		// Without a target, that is outside applyAt or after reset, the size is 0 by 0.
		if (target == null) {
			return new Dimension();
		}
		// Only width and height are taken from the target's bounds, because setLocation supplies
		// the position.
		Rectangle bounds = target.getBounds();
		return new Dimension(bounds.width, bounds.height);
	}

	/** Whether the tool stays on after it was applied. */
	protected abstract boolean isRepeatable();

	protected abstract void performAction(MouseEvent e);

	protected void afterAction(MouseEvent e) {
		// The default follow-up only repaints. It is skipped if performAction throws.
		diagram.getCanvas().repaint();
	}

	/**
	 * Sets the tool on the element and applies it there if it can; the event is the click that
	 * applies it, or null. Returns false, changing nothing, where the tool cannot apply.
	 */
	public boolean applyAt(ModelElement el, MouseEvent e) {
		// The target is set before the check, so getSize reflects the element during both the
		// check and the action.
		setTarget(el);
		try {
			if (!canApplyTo(el)) {
				// This early return still passes through finally, so the target is cleared on
				// refusal too.
				return false;
			}
			performAction(e);
			afterAction(e);
			return true;
		} finally {
			// Runs after success, refusal or an exception from performAction, so a failed action
			// never leaves a stale target.
			reset();
		}
	}
}
