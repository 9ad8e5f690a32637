/*
 * Caches one figure per shape and one view per diagram for a layout run, creating each on first
 * request. Keys compare by the wrapped element, so fresh wrappers of the same element find the
 * same entry. Every figure made is a ConnectionFigure, which is why ConnectionFigure can cast
 * registry results.
 */
package diagram.layout;

import java.util.HashMap;
import java.util.Map;

import diagram.model.Diagram;
import diagram.model.DiagramElement;

/**
 * The figures of one layout run: one for each shape, made on first use from the model.
 */
public class ShapeRegistry {
	private final Map<DiagramItem, ShapeFigure> shapes = new HashMap<DiagramItem, ShapeFigure>();
	private final Map<Diagram, DiagramView> views = new HashMap<Diagram, DiagramView>();

	public ShapeFigure shapeOf(DiagramItem item) {
		ShapeFigure shape = shapes.get(item);
		if (shape == null) {
			shape = new ConnectionFigure((DiagramElement) item, this);
			shapes.put(item, shape);
		}
		return shape;
	}

	public DiagramView viewOf(Diagram diagram) {
		DiagramView view = views.get(diagram);
		if (view == null) {
			view = new DiagramView(diagram, this);
			views.put(diagram, view);
		}
		return view;
	}
}
