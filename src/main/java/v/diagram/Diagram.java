/*
 * Extends the model diagram with a canvas-side view. It keeps a lazily filled map from model
 * elements to canvas items, a lazily made selection model, and lookup tables of shape and
 * connector types keyed by category and id. itemFor makes and registers an item on its first
 * request for a shape, and register fires the itemRegistered hook. Subclasses can override
 * createItem to supply their own item kind and itemRegistered to react to new items.
 */
package v.diagram;

import java.util.HashMap;
import java.util.Map;

import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;
import v.canvas.SelectionModel;

/**
 * A diagram as its tools see it: the canvas it is drawn on and one canvas item for each of its
 * shapes.
 */
public class Diagram extends diagram.model.Diagram {
	private final DiagramCanvas canvas;
	/**
	 * Holds one item per shape, so repeated itemFor calls for the same shape return the same
	 * instance.
	 */
	private final Map<app.datatable.DiagramElement, ModelElement> items = new HashMap<app.datatable.DiagramElement, ModelElement>();
	private SelectionModel selectionModel;

	public Diagram(DiagramCanvas canvas) {
		super(canvas.getDiagram());
		this.canvas = canvas;
	}

	public DiagramCanvas getCanvas() {
		return canvas;
	}

	/** The item of the shape, made on first use. */
	public ModelElement itemFor(app.datatable.DiagramElement shape) {
		ModelElement item = items.get(shape);
		if (item == null) {
			// createItem is followed by register, so the itemRegistered hook sees lazily made
			// items as well as ones registered directly.
			item = createItem(shape);
			register(shape, item);
		}
		return item;
	}

	protected ModelElement createItem(app.datatable.DiagramElement shape) {
		return new ModelElement(this, shape);
	}

	public SelectionModel getSelectionModel() {
		// Made from the canvas on the first request and reused afterwards.
		if (selectionModel == null) {
			selectionModel = new SelectionModel(canvas);
		}
		return selectionModel;
	}

	/** Scrolls the canvas so that the element is in view. */
	public void reveal(ModelElement element) {
		canvas.scrollRectToVisible(element.getBounds());
		canvas.repaint();
	}

	/**
	 * Keys are category, a slash and the type id: category "basic" with id "box" gives
	 * "basic/box". A type added again under the same key replaces the earlier one.
	 */
	private final Map<String, ShapeType> shapeTypes = new HashMap<String, ShapeType>();
	private final Map<String, v.connectors.ConnectorType> connectorTypes = new HashMap<String, v.connectors.ConnectorType>();

	/** Makes the item the one of the shape, as itemFor gives it. */
	public void register(app.datatable.DiagramElement shape, ModelElement item) {
		// Replaces any item already held for the shape, and the hook fires in that case too.
		items.put(shape, item);
		itemRegistered(item);
	}

	/** Called when an item joins the diagram. */
	protected void itemRegistered(ModelElement item) {
	}

	/** The items made so far. */
	public ModelElement[] getItems() {
		// Returns a new array, so later registrations don't change an array a caller already
		// holds.
		return items.values().toArray(new ModelElement[items.size()]);
	}

	/** Offers the shape type under the category. */
	public void addShapeType(String category, ShapeType type) {
		shapeTypes.put(category + "/" + type.getId(), type);
	}

	/** Offers the connector type under the category. */
	public void addConnectorType(String category, v.connectors.ConnectorType type) {
		connectorTypes.put(category + "/" + type.getId(), type);
	}

	/** The shape type of the id offered under the category, or null. */
	public ShapeType getShapeFactory(String id, String category) {
		return shapeTypes.get(category + "/" + id);
	}

	/** The connector type of the id offered under the category, or null. */
	public v.connectors.ConnectorType getConnectorFactory(String id, String category) {
		return connectorTypes.get(category + "/" + id);
	}
}
