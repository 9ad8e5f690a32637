/*
 * Finds the figures of this shape's children in its tree. It scans the diagram's connectors that
 * start here and keeps each target whose LayoutUtil parent is this shape. Figures come from the
 * shared registry, so a child is the same object on every call.
 */
package diagram.layout;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * A shape that connectors start from: its connected figures are those of the shapes whose parent
 * it is (see LayoutUtil).
 */
public class ConnectionFigure extends ShapeFigure {
	private final ShapeRegistry registry;

	ConnectionFigure(diagram.model.DiagramElement item, ShapeRegistry registry) {
		super(item);
		this.registry = registry;
	}

	public DiagramItem getItem() {
		return item;
	}

	public ConnectionFigure[] getConnectedFigures() {
		List<ConnectionFigure> figures = new ArrayList<ConnectionFigure>();
		DiagramElement shape = item.getShape();
		for (DiagramElement child : shape.getParent().toChildrenArray()) {
			MetaModelElement to = child.getModelPropertyAsMetaModelElement("to");
			if (child.getModelPropertyAsMetaModelElement("from") == shape && to instanceof DiagramElement) {
				diagram.model.DiagramElement target = item.elementFor((DiagramElement) to);
				// A target reached here whose first qualifying incoming connector starts elsewhere
				// has another parent and is skipped. The contains check drops a second connector
				// to the same child.
				if (item.equals(LayoutUtil.parentOf(target)) && !figures.contains(registry.shapeOf(target))) {
					figures.add((ConnectionFigure) registry.shapeOf(target));
				}
			}
		}
		return figures.toArray(new ConnectionFigure[figures.size()]);
	}
}
