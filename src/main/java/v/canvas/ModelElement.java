/*
 * Adapts a diagram shape to the canvas. Bounds and size are read from the shape through
 * DiagramCanvas. Moves, selection, focus and layout go to the diagram's canvas rather than being
 * kept here. Its own state is the owning diagram and a TextBlock made on first use.
 */
package v.canvas;

import java.awt.Dimension;
import java.awt.Rectangle;

import v.diagram.Diagram;

/**
 * A shape as the canvas of its diagram draws it: a box at the bounds of its model element (see
 * DiagramCanvas). The diagram keeps one for each shape, so two lookups of a shape give the same one.
 */
public class ModelElement extends diagram.model.DiagramElement implements CanvasItem, v.diagram.DiagramElement {
	private final Diagram diagram;

	public ModelElement(Diagram diagram, app.datatable.DiagramElement shape) {
		super(shape);
		this.diagram = diagram;
	}

	@Override
	public Diagram getDiagram() {
		return diagram;
	}

	@Override
	public diagram.model.DiagramElement elementFor(app.datatable.DiagramElement shape) {
		// Asks the diagram instead of wrapping the shape anew, so callers get the diagram's own
		// element.
		return diagram.itemFor(shape);
	}

	public Rectangle getBounds() {
		// Worked out from the shape on each call; nothing is stored here, so the result follows
		// moves.
		return DiagramCanvas.boundsOf(getShape());
	}

	/** Puts the width and height of the shape into the dimension. */
	public void getSize(Dimension size) {
		Rectangle bounds = getBounds();
		size.setSize(bounds.width, bounds.height);
	}

	/** The canvas fills every box (see DiagramCanvas). */
	public boolean hasFill() {
		return true;
	}

	/** Moves the top left corner of the shape to x, y. */
	public void moveTo(int x, int y) {
		diagram.getCanvas().moveShape(getShape(), x, y);
	}

	/** Shows the shape at its current bounds. */
	public void updateBounds() {
		// Only repaints; refreshLayout also revalidates.
		diagram.getCanvas().repaint();
	}

	public void setSelected(boolean selected) {
		diagram.getCanvas().setSelected(selected ? getShape() : null);
	}

	public void requestFocus() {
		diagram.getCanvas().requestFocusInWindow();
	}

	/** Lays the canvas out and draws it again, after the shape's bounds changed. */
	public void refreshLayout() {
		diagram.getCanvas().revalidate();
		diagram.getCanvas().repaint();
	}

	private TextBlock textBlock;

	/** The shape itself is its model element. */
	public app.datatable.MetaModelElement getMetaModelElement() {
		return getShape();
	}

	/** The lines of text shown above the shape's name. */
	public TextBlock getTextBlock() {
		// Kept after the first call, so lines inserted into the block stay for later calls.
		if (textBlock == null) {
			textBlock = new TextBlock(diagram.getCanvas(), getShape());
		}
		return textBlock;
	}

	/** A shape no longer on its diagram is not drawn. */
	public boolean isSuspended() {
		// A null parent is read as the shape having been removed from its diagram.
		return getShape().getParent() == null;
	}

	public void doLayout() {
		refreshLayout();
	}
}
