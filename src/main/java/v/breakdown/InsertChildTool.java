/*
 * Adds a new last child under a breakdown element. The static insert methods check the canvas
 * selection, apply an InsertChildTool at the element's item, and find the new child among the
 * canvas shapes. The overridden hooks supply the parts: createElementWith builds the shape and its
 * connector, and canMove and moveElement place it.
 */
package v.breakdown;

import java.awt.Dimension;
import java.awt.Rectangle;

import app.datatable.DiagramElement;
import app.ui.Dialogs;
import v.canvas.ConnectorFactory;
import v.canvas.DiagramCanvas;
import v.canvas.ShapeFactory;
import v.diagram.Diagram;
import v.layout.ToolListener;

/**
 * Inserts a new element below a breakdown element, as its last child: the element tool makes the
 * shape, the connector tool joins it to its parent, and the tree is laid out again, in one
 * undoable step.
 */
public class InsertChildTool extends InsertTool {
	public InsertChildTool(BreakdownDiagram diagram) {
		super(diagram, 5, null, "Insert Child", null, null);
	}

	@Override
	protected BreakdownElement createElementWith(BreakdownElement base, Diagram diagram, ShapeFactory nodeCreator,
			ConnectorFactory connectorCreator) {
		// Read before the new shape exists; the last current child becomes the position reference,
		// or null when the base has none.
		app.datatable.MetaModelElement[] siblings = base.getMetaModelElement().toChildrenArray();
		BreakdownElement last = siblings.length == 0 ? null : (BreakdownElement) siblings[siblings.length - 1];
		BreakdownElement child = (BreakdownElement) nodeCreator.createShape(diagram.getCanvas());
		BreakdownController connector = (BreakdownController) connectorCreator.createConnector(diagram.getCanvas());
		// Drives the connector's listener as a drawing gesture would, in the order start, base,
		// child, finish, so the connector is made between the base and the new child.
		ToolListener listener = connector.createListener(null);
		listener.onStart();
		listener.onElementAnchor(base, 0);
		listener.onElementAnchor(child, 0);
		listener.onFinish();
		// The child starts at the last sibling's position, or at the base's when there are no
		// siblings, before positionNewElement places it relative to that same element.
		if (last != null) {
			child.moveTo(last.getX(), last.getY());
		} else {
			child.moveTo(base.getX(), base.getY());
		}
		positionNewElement(base, last == null ? base : last, child);
		return child;
	}

	/** Any element can get a child. */
	@Override
	protected boolean canMove(BreakdownElement element, int level, int index, int siblings, Rectangle selectionBounds,
			Dimension selectionSize) {
		return true;
	}

	/** The new child goes below the element. */
	@Override
	protected void moveElement(BreakdownElement element, int level, int index, int siblings, Rectangle selectionBounds,
			Dimension selectionSize) {
		// Uses the left edge of the selection bounds and the y that below gives for them.
		placeAt(selectionBounds.x, below(selectionBounds, selectionSize));
	}

	@Override
	protected int getDirection() {
		return 5;
	}

	@Override
	protected String getActionName() {
		return "Insert Child";
	}

	/** Inserts a child below the shape selected on the canvas. */
	public static void insert(DiagramCanvas canvas) {
		if (canvas == null) {
			Dialogs.showMessage(null, "Open a diagram first.");
			return;
		}
		DiagramElement shape = canvas.getSelected();
		if (shape == null || canvas.isConnector(shape)) {
			Dialogs.showMessage(canvas, "Select a shape of the diagram first.");
			return;
		}
		insert(canvas, shape);
	}

	/** Inserts a child below the shape; gives the new breakdown element, or null. */
	public static BreakdownElement insert(DiagramCanvas canvas, DiagramElement shape) {
		BreakdownDiagram diagram = BreakdownDiagram.of(canvas);
		InsertChildTool tool = new InsertChildTool(diagram);
		BreakdownElement base = (BreakdownElement) diagram.itemFor(shape);
		// The shape count before the insert tells whether a shape was added; the last shape of the
		// canvas is then taken to be the new child.
		int before = canvas.getShapes().length;
		if (!tool.applyAt(base, null) || canvas.getShapes().length == before) {
			return null;
		}
		DiagramElement[] shapes = canvas.getShapes();
		return (BreakdownElement) diagram.itemFor(shapes[shapes.length - 1]);
	}
}
