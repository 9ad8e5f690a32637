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
			item = createItem(shape);
			items.put(shape, item);
		}
		return item;
	}

	protected ModelElement createItem(app.datatable.DiagramElement shape) {
		return new ModelElement(this, shape);
	}

	public SelectionModel getSelectionModel() {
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
}
