/*
 * Derives trees from the connectors among a diagram's children. incoming takes the first
 * connector, in child order, that ends at the shape and starts at another shape of the same
 * diagram. parentShape then walks up from that source to reject cycles. parentOf and directionOf
 * apply this to layout items, and connectorOf wraps the parent connector as a Connector.
 */
package diagram.layout;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;
import diagram.model.Connector;

/**
 * The trees of a diagram: a shape's parent is the shape that the first connector ending at it
 * starts from; a shape on a cycle of such parents has none.
 */
public final class LayoutUtil {

	private LayoutUtil() {
	}

	/** The connector ending at the shape that makes its parent, or null. */
	private static DiagramElement incoming(DiagramElement shape) {
		for (DiagramElement child : shape.getParent().toChildrenArray()) {
			MetaModelElement from = child.getModelPropertyAsMetaModelElement("from");
			MetaModelElement to = child.getModelPropertyAsMetaModelElement("to");
			if (to == shape && from instanceof DiagramElement && from != shape
					&& ((DiagramElement) from).getParent() == shape.getParent()) {
				return child;
			}
		}
		return null;
	}

	private static DiagramElement parentShape(DiagramElement shape) {
		DiagramElement connector = incoming(shape);
		if (connector == null) {
			return null;
		}
		DiagramElement parent = (DiagramElement) connector.getModelPropertyAsMetaModelElement("from");
		// The walk is bounded by the diagram's child count, so a loop that does not pass through
		// the shape ends it. E.g. S's parent P, with P and Q pointing at each other: the walk goes
		// P, Q, P... until steps run out, then P is returned.
		int steps = shape.getParent().childrenCount();
		for (DiagramElement up = parent; up != null && steps-- > 0; ) {
			// Coming back to the shape means it lies on a cycle, so it gets no parent.
			if (up == shape) {
				return null;
			}
			DiagramElement c = incoming(up);
			up = c == null ? null : (DiagramElement) c.getModelPropertyAsMetaModelElement("from");
		}
		return parent;
	}

	public static DiagramItem parentOf(DiagramItem item) {
		DiagramElement parent = parentShape(((diagram.model.DiagramElement) item).getShape());
		return parent == null ? null : new diagram.model.DiagramElement(parent);
	}

	/** The depth of the shape in its tree: 0 for a root. */
	public static int directionOf(DiagramItem item) {
		// This terminates because a shape on a cycle has no parent. E.g. S under P, with P and Q
		// on a cycle: parentOf(P) is null, so S has depth 1.
		int depth = 0;
		for (DiagramItem parent = parentOf(item); parent != null; parent = parentOf(parent)) {
			depth++;
		}
		return depth;
	}

	/** The connector from the shape's parent to it, or null. */
	public static DeferredAction connectorOf(DiagramItem child) {
		DiagramElement shape = ((diagram.model.DiagramElement) child).getShape();
		// incoming is called again and gives the same connector that parentShape just accepted.
		return parentShape(shape) == null ? null : new Connector(incoming(shape));
	}
}
