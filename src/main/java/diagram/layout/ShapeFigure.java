/*
 * Copies a shape's canvas bounds when created. A layout then edits that rectangle in place, and
 * refresh writes it to the shape's x, y, width and height model properties. Until refresh, the
 * model keeps its old values.
 */
package diagram.layout;

import java.awt.Rectangle;

import diagram.model.DiagramElement;

/**
 * The bounds a layout gives one shape; they reach the model through LayoutService.
 */
public class ShapeFigure {
	final DiagramElement item;
	private final Rectangle bounds;

	ShapeFigure(DiagramElement item) {
		this.item = item;
		this.bounds = new Rectangle(item.getX(), item.getY(), item.getWidth(), item.getHeight());
	}

	/** The bounds, changed in place by the layout. */
	public Rectangle getBounds() {
		return bounds;
	}

	/** Writes the bounds to the shape's x, y, width and height properties. */
	public void refresh() {
		app.datatable.DiagramElement shape = item.getShape();
		shape.setModelPropertyAsInt("x", bounds.x);
		shape.setModelPropertyAsInt("y", bounds.y);
		shape.setModelPropertyAsInt("width", bounds.width);
		shape.setModelPropertyAsInt("height", bounds.height);
	}
}
