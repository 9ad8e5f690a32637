/*
 * Lists a diagram's shapes as figures of one registry, so repeated calls share the same figure
 * objects. Labels are always empty, and refresh notifies the diagram's model repository.
 */
package diagram.layout;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import diagram.model.Diagram;

/**
 * The shapes of one diagram during a layout, each as the figure its registry holds.
 */
public class DiagramView {
	private final Diagram diagram;
	private final ShapeRegistry registry;

	DiagramView(Diagram diagram, ShapeRegistry registry) {
		this.diagram = diagram;
		this.registry = registry;
	}

	/** The figures of the diagram's shapes (the children that are not connectors). */
	public ShapeFigure[] getShapes() {
		List<ShapeFigure> shapes = new ArrayList<ShapeFigure>();
		for (DiagramElement child : diagram.getElement().toChildrenArray()) {
			// A child counts as a shape unless both its from and to are set, so one with a single
			// end is listed too.
			if (child.getModelPropertyAsMetaModelElement("from") == null || child.getModelPropertyAsMetaModelElement("to") == null) {
				// A new wrapper each time still finds the cached figure, because wrappers compare
				// equal by shape.
				shapes.add(registry.shapeOf(new diagram.model.DiagramElement(child)));
			}
		}
		return shapes.toArray(new ShapeFigure[shapes.size()]);
	}

	public LabelShape[] getLabels() {
		return new LabelShape[0];
	}

	/** Tells the project's views that the diagram changed. */
	public void refresh() {
		diagram.getElement().getModelRepository().fireChanged();
	}
}
