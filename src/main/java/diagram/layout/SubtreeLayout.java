package diagram.layout;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import diagram.core.ModelElement;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import diagram.model.Connector;
import diagram.model.Diagram;
import diagram.model.DiagramElement;

/**
 * Performs the actual size computation and element placement for a diagram subtree.
 * <p>
 * The algorithm works in two phases:
 * <ol>
 * <li><b>computeSize</b> – Bottom-up computation of each element's subtree size.
 *         Each element's {@link Dimension} includes its own size plus the
 *         space needed for all its children.</li>
 * <li><b>placeChildren</b> – Top-down placement of elements using the computed
 *         sizes. Children are either stacked below and indented from their parent,
 *         or placed side by side and centered beneath it.</li>
 * </ol>
 * <p>
 * Spacing constants are scaled by the diagram's zoom level
 * {@link DiagramLayouter#SIBLING_GAP}, {@link DiagramLayouter#LEVEL_GAP}.
 */
class SubtreeLayout {
	private final LayoutContext context;
	/**
	 * Offset of each child from its parent's top-left, filled by computeSize and read by
	 * placeRecursive, so placeChildren needs computeSize to run first on the same instance.
	 */
	private final HashMap<DiagramItem, Point> positions;
	private final HashMap<DiagramItem, Dimension> sizes;

	final DiagramLayouter owner;

	/**
	 * @param owner The owning layouter
	 * @param context The strategy for layout-specific logic
	 */
	public SubtreeLayout(DiagramLayouter owner, LayoutContext context) {
		this.owner = owner;
		this.context = context;
		positions = new HashMap<>();
		sizes = new HashMap<>();
	}

	/**
	 * Phase 1 (bottom-up): Recursively computes the {@link Dimension} for each element's
	 * subtree. The size includes the element's own dimensions plus space for
	 * all descendants.
	 *
	 * @param element The element to compute size for
	 * @param direction Layout direction (used to select gap)
	 * @param childCollector Pre-computed child arrays
	 * @param scale Current zoom level
	 * @param registry ShapeRegistry
	 */
	public void computeSize(DiagramItem element, int direction, ChildCollector childCollector, double scale, ShapeRegistry registry) {
		DiagramElement diagramElement = (DiagramElement) element;
		// Gaps scale by zoom and truncate toward zero. At scale 1.5 they are 30 and 60; at 0.75
		// they are 15 and 30.
		int SIBLING_GAP = (int) (DiagramLayouter.SIBLING_GAP * scale);
		int LEVEL_GAP = (int) (DiagramLayouter.LEVEL_GAP * scale);
		DiagramItem[] childs = childCollector.sortedChildren(element, registry);

		// children stacked below and indented
		if ((direction != 0) && (1 != LayoutMode.of(context))) {
			int childWidth = 0;
			int childHeight = SIBLING_GAP * Math.max(0, childs.length - 1);
			Dimension dimension;

			//recurse to childs
			DiagramItem child;

			for (int i = 0; i < childs.length; i++) {
				child = childs[i];

				computeSize(child, direction + 1, childCollector, scale, registry);
				dimension = sizes.get(child);

				childWidth = Math.max(childWidth, dimension.width);
				childHeight += dimension.height;
			}

			// place successors
			int x = LEVEL_GAP;
			int y = diagramElement.getHeight() + SIBLING_GAP;

			for (int i = 0; i < childs.length; i++) {
				child = childs[i];

				Dimension size = sizes.get(child);
				positions.put(child, new Point(x, y));
				y += size.height + SIBLING_GAP;
			}

			int requiredWidth = (childs.length > 0)?(childWidth + LEVEL_GAP):childWidth;
			int width = Math.max(requiredWidth, diagramElement.getWidth());
			int requiredHeight = (childs.length > 0)?(childHeight + SIBLING_GAP):childHeight;
			int height = requiredHeight + diagramElement.getHeight();

			dimension = new Dimension(width, height);
			sizes.put(element, dimension);
		} else {
			//recurse to childs
			int childWidth = SIBLING_GAP * Math.max(0, childs.length - 1);
			int childHeight = 0;
			Dimension dimension;

			DiagramItem child;

			for (int i = 0; i < childs.length; i++) {
				child = childs[i];

				computeSize(child, direction + 1, childCollector, scale, registry);
				dimension = sizes.get(child);

				childWidth += dimension.width;
				childHeight = Math.max(childHeight, dimension.height);
			}

			// place successor
			int x = (diagramElement.getWidth() - childWidth) / 2;
			int y = diagramElement.getHeight() + LEVEL_GAP;

			for (int i = 0; i < childs.length; i++) {
				child = childs[i];

				Dimension size = sizes.get(child);
				positions.put(child, new Point(x, y));
				x += size.width + SIBLING_GAP;
			}

			int requiredWidth = childWidth;
			int width = Math.max(requiredWidth, diagramElement.getWidth());
			int requiredHeight = (childs.length > 0)?(childHeight + LEVEL_GAP):childHeight;
			int height = requiredHeight + diagramElement.getHeight();

			dimension = new Dimension(width, height);
			sizes.put(element, dimension);
		}
	}

	/**
	 * Phase 2 (top-down): Places elements using pre-computed sizes. Starts with
	 * the root element and recursively places all children.
	 *
	 * @param direction Layout direction
	 * @param item Root element to place
	 * @param createConnectors Whether to create new parent-child connectors
	 * @param childCollector Child arrays and parent mapping
	 * @param scale Current zoom level
	 * @param registry ShapeRegistry
	 * @param va Output list — newly placed shapes are appended
	 * @param deferredConnections Output list — new connections to add later
	 * @param order Collects the placed connectors with their depth
	 */
	public void placeChildren(int direction, DiagramItem item, boolean createConnectors, ChildCollector childCollector, double scale, ShapeRegistry registry, ArrayList<ShapeFigure> va, ArrayList<DeferredAction> deferredConnections, ConnectorOrder order) {
		DiagramElement element = (DiagramElement) item;
		ShapeFigure shape = registry.shapeOf(element);
		// The root keeps its model position and is never added to va, so only descendants count in
		// normalizeBounds.
		shape.getBounds().setLocation(element.getX(), element.getY());

		// Starts one below direction because each level adds one, so connectors to the root's
		// direct children are registered under the root's own direction.
		placeRecursive(null, direction - 1, item, createConnectors, childCollector, scale, registry, va, deferredConnections, order);
	}

	private void placeRecursive(DiagramItem parent, int direction, DiagramItem child, boolean createConnector, ChildCollector childCollector, double zoom, ShapeRegistry registry, ArrayList<ShapeFigure> va, ArrayList<DeferredAction> deferredConnections, ConnectorOrder order) {
		Point parentLocation = null;
		Point childSize = null;

		if (parent != null) {
			ShapeFigure parentShape = registry.shapeOf(parent);
			parentLocation = parentShape.getBounds().getLocation();
			childSize = positions.get(child);
		}

		// Only the root has no parent. A child missing from positions is not moved, but its own
		// children are still visited.
		if ((parentLocation != null) && (childSize != null)) {
			// place the successor
			ShapeFigure shape = registry.shapeOf(child);
			int x = parentLocation.x + childSize.x;
			int y = parentLocation.y + childSize.y;
			// LayoutMode 1 centres the element within its subtree width. Example: subtree 160 wide
			// and element 100 wide gives +30.
			if (1 == LayoutMode.of(context)) {
				Dimension size=sizes.get(child);
				x += (size.width-((DiagramElement)child).getWidth())/2;
			}
			shape.getBounds().setLocation(x, y);
			va.add(shape);

			// return connector
			DeferredAction action = null;

			if (createConnector) {
			    action = ConnectorFactory.create(child, parent);

			    Connector conn = (Connector)action;
				deferredConnections.add(action);
				conn.setSource((ModelElement)parent);
				conn.setTarget((ModelElement)child);
				order.register(conn, Integer.valueOf(direction));
			} else {
				action = LayoutUtil.connectorOf(child);
				if (action != null) {
					deferredConnections.add(action);
					order.register((Connector)action, Integer.valueOf(direction));
				}
			}
		}

		// process children
		DiagramItem[] children = childCollector.sortedChildren(child, registry);
		for (DiagramItem childChild : children) {
			placeRecursive(child, direction + 1, childChild, createConnector, childCollector, zoom, registry, va, deferredConnections, order);
		}

		// Reorders the parent's meta element children to the sorted layout order. sortedChildren
		// is cached, so this is the same order used for sizing.
		if (createConnector) {
			MetaElementCollection collection = new MetaElementCollectionImpl();
			DiagramElement diagramElement = (DiagramElement) child;
			for (DiagramItem childChild : children) {
			    collection.addMetaModelElement(((DiagramElement)childChild).getMetaElement());
			}
			diagramElement.getMetaElement().reorderChildren(collection);
		}
	}

	/**
	 * Shifts all placed shapes so that no coordinates are negative,
	 * then calls {@link ShapeFigure#refresh} on each shape.
	 * <p>
	 * The shift is performed for both horizontal and vertical dimensions:
	 * if any shape has a negative X or Y, all elements are moved right/down
	 * by the absolute value of the most negative coordinate.
	 *
	 * @param moveToView Whether to shift coordinates instead of just refreshing
	 * @param diagram The diagram to shift
	 * @param registry Pre-looked-up view
	 * @param shapes List of newly placed shapes
	 */
	public void normalizeBounds(boolean moveToView, Diagram diagram, ShapeRegistry registry, ArrayList<ShapeFigure> shapes) {
		if (moveToView) {
			int minX = 0;
			int minY = 0;

			// find min x and min y
			for (Iterator iterator = shapes.iterator(); iterator.hasNext();) {
				ShapeFigure figure = (ShapeFigure) iterator.next();
				Rectangle r = figure.getBounds();
				minX = Math.min(minX, r.x);
				minY = Math.min(minY, r.y);
			}

			// minX and minY start at 0, so only negative coordinates cause a shift. Example:
			// lowest x -30 and lowest y 12 give dx 30, dy 0.
			if ((minX < 0) || (minY < 0)) {
				int dx = (minX < 0)?Math.abs(minX):0;
				int dy = (minY < 0)?Math.abs(minY):0;

			    // shift diagram
			    owner.shiftDiagram(diagram, dx, dy);

			    // shift shapes
			    for (Iterator iterator = shapes.iterator(); iterator.hasNext();) {
				     ShapeFigure figure = (ShapeFigure) iterator.next();
				     figure.getBounds().x += dx;
				     figure.getBounds().y += dy;
			    }
			}
		}

		// refresh corrected positions
		for (Iterator iterator = shapes.iterator(); iterator.hasNext();) {
			ShapeFigure figure = (ShapeFigure) iterator.next();
			figure.refresh();
		}
	}
}
