package diagram.layout;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

import diagram.command.AddConnectionCommand;
import diagram.core.ModelElement;
import app.edit.EditSession;
import diagram.model.Connector;
import diagram.model.Diagram;
import diagram.model.DiagramElement;

/**
 * Arranges diagram elements into a hierarchical tree layout.
 * <p>
 * Whole graphs, compounds, single elements and selections can be laid out.
 * <p>
 * Layout uses pixel-based constants scaled by the diagram's zoom level.
 */
public class DiagramLayouter implements LayoutStrategy {

	/** Default pixel gap between sibling elements (scaled by zoom). */
	public static final int SIBLING_GAP   = 20;

	/** Default pixel gap between parent and child elements (scaled by zoom). */
	public static final int LEVEL_GAP     = 40;

	public static final int MARGIN        = 20;

	/**
	 * Returns the child that directly precedes the given element by layout index.
	 *
	 * @param forElement the element to find the neighbour of
	 * @return the neighbour or null
	 */
	public DiagramItem nearestNeighbour(DiagramItem forElement) {
		// An empty ignore list and a fresh registry, so nothing from an ongoing layout affects the
		// result.
		return findNeighbour(forElement, new DiagramItem[0], new ShapeRegistry());
	}

	/**
	 * Returns null unless forElement has direction 0. Items in afterElements are left out of the
	 * connection-derived children, so none of them can be returned as the neighbour.
	 */
	private DiagramItem findNeighbour(DiagramItem forElement, DiagramItem[] afterElements, ShapeRegistry registry) {
		if (LayoutUtil.directionOf(forElement) == 0) {
			// collect the children, ignoring the given elements
			ChildCollector collector = new ChildCollector(this);

			for (DiagramItem item : afterElements) {
				collector.addElement(item);
			}

			DiagramItem[] children = collector.sortedChildren(forElement, registry);

			if (children.length > 0) {
				// pick the child with the highest layout index below the element's own
				int indexOfTarget = ((DiagramElement) forElement).getLayoutIndex();
				int nearestIndex = -1;
				DiagramItem nearest = null;

				for (DiagramItem child : children) {
					int childIndex = ((DiagramElement) child).getLayoutIndex();
					// With nearestIndex starting at -1, a child with index 0 still qualifies, and
					// among equal indexes the later one in sorted order wins. Example: target
					// index 5 with children at 2, 4 and 7 gives the child at 4.
					if (childIndex >= nearestIndex
							&& childIndex < indexOfTarget) {
						nearestIndex = childIndex;
						nearest = child;
					}
				}

				return nearest;
			}
		}

		return null;
	}

	/**
	 * Returns the direct children of the given element, sorted by layout index.
	 *
	 * @param element the parent element
	 * @return sorted array of child elements
	 */
	public DiagramItem[] childrenOf(DiagramItem element) {
		// A fresh collector has nothing registered, so only connection-derived children are
		// returned.
		ShapeRegistry tempRegistry = new ShapeRegistry();
		ChildCollector collector = new ChildCollector(this);
		return collector.sortedChildren(element, tempRegistry);
	}

	/**
	 * Hands the shapes and labels of the diagram's view to the layout service.
	 */
	private DiagramView commitLayout(Diagram diagram, ShapeRegistry registry) {
		DiagramView v = registry.viewOf(diagram);
		ShapeFigure[] shapes = v.getShapes();
		LabelShape[] labels = v.getLabels();

		EditSession editSession = EditSession.getCurrent();
		LayoutService.getInstance().applyLayout(null, editSession, shapes, labels);

		return v;
	}

	/**
	 * Shifts all shapes in the diagram by the given offset.
	 *
	 * @param diagram the diagram to shift
	 * @param dx horizontal offset
	 * @param dy vertical offset
	 */
	void shiftDiagram(Diagram diagram, int dx, int dy) {
		ShapeRegistry registry = new ShapeRegistry();
	    DiagramView view = registry.viewOf(diagram);
        ShapeFigure[] shapes = view.getShapes();
        LabelShape[] labels = view.getLabels();

        // Bounds and locations are changed on the returned objects, then the same arrays go to
        // applyMove and the view is refreshed.
        for (ShapeFigure shape : shapes) {
            Rectangle bounds = shape.getBounds();
            bounds.x += dx;
            bounds.y += dy;
        }

        for (LabelShape label : labels) {
            Point location = label.getLocation();
            location.x += dx;
            location.y += dy;
        }

        LayoutService.getInstance().applyMove(null, shapes, labels);
        view.refresh();
	}

	// -------------------------------------------------------------------------
	//  LayoutStrategy implementation
	// -------------------------------------------------------------------------

	@Override
	public void layoutGraph(LayoutRequest request) {
		// create new connector order
		request.connectorOrder = new ConnectorOrder(request.context);
		ShapeRegistry registry = new ShapeRegistry();
		int direction = LayoutUtil.directionOf(request.root);

		// pass 1: the request's children are ignored
        {
            SubtreeLayout subtreeLayout = new SubtreeLayout(this, request.context);
            ChildCollector childCollector = new ChildCollector(this);

            for (DiagramItem elementToIgnore: request.children) {
                childCollector.addElement(elementToIgnore);
            }

            ArrayList<ShapeFigure> nbr = new ArrayList<ShapeFigure>();

            subtreeLayout.computeSize(request.root, direction, childCollector, request.scale, registry);
            subtreeLayout.placeChildren(direction, request.root, true, childCollector, request.scale, registry, nbr, request.deferredActions, request.connectorOrder);
            commitLayout(((DiagramElement) request.root).getDiagram(), registry);
            // With false, pass 1 shapes are refreshed but never shifted out of negative
            // coordinates.
            subtreeLayout.normalizeBounds(false, ((DiagramElement) request.root).getDiagram(), registry, nbr);
        }

		// pass 2: the request's children are registered under the root, each after its predecessor
		{
			SubtreeLayout subtreeLayout = new SubtreeLayout(this, request.context);
			ChildCollector childCollector = new ChildCollector(this);
			// The chain starts at the root's existing child just below it by layout index, so the
			// first new child ranks directly after that neighbour and each further one after the
			// previous. findNeighbour ignores request.children, so none of them can start the
			// chain.
			DiagramItem before = findNeighbour(request.root, request.children, registry);

			for (DiagramItem element : request.children) {
				childCollector.registerChild(request.root, element, before);
				before = element;
			}

			ArrayList<ShapeFigure> nbr = new ArrayList<ShapeFigure>();

			subtreeLayout.computeSize(request.root, direction, childCollector, request.scale, registry);
			subtreeLayout.placeChildren(direction, request.root, true, childCollector, request.scale, registry, nbr, request.deferredActions, request.connectorOrder);
			commitLayout(((DiagramElement) request.root).getDiagram(), registry);
			subtreeLayout.normalizeBounds(false, ((DiagramElement) request.root).getDiagram(), registry, nbr);
		}
	}

	@Override
	public void layoutCompound(Diagram diagram, CompoundRequest request) {
		LayoutContext context = LayoutContext.of(diagram);
		EditSession editSession = EditSession.getCurrent();

		// Unregistered connectors are added through the edit session only while it records and is
		// not undoing, so no command is added during undo.
		if (editSession != null && editSession.isRecording() && !editSession.isUndoing()) {
			// add all additional connections
			for (Iterator iterator = request.connectors(); iterator.hasNext();) {
				Connector connector = (Connector) iterator.next();
				if (!connector.isRegistered()) {
				    editSession.record(new AddConnectionCommand(connector, true));
				}
			}
		}

		ArrayList<DiagramItem> roots = new ArrayList<DiagramItem>();
		DiagramItem compound = request.getCompound();

		DiagramItem[] children = request.getChildren();
		if (children != null) {
			for (DiagramItem child : children) {
				if (compound != null) {
					// Links each child to the compound. The connector is created child-first, but
					// its source is set to the compound and its target to the child.
					Connector cn = (Connector) ConnectorFactory.create(child, compound);
					cn.setSource((ModelElement) compound);
					cn.setTarget((ModelElement) child);
				}

				// search for root
				DiagramItem root = child;
				DiagramItem parent = LayoutUtil.parentOf(root);
				while (parent != null) {
					root = parent;
					parent = LayoutUtil.parentOf(root);
				}

				// insert root
				if (!roots.contains(root)) {
					roots.add(root);
				}
			}
		}

		for (DiagramItem root : roots) {
			ArrayList<ShapeFigure> nbr = new ArrayList<ShapeFigure>();
			ArrayList<DeferredAction> or = new ArrayList<DeferredAction>();
			ConnectorOrder n = new ConnectorOrder(context);
			int direction = LayoutUtil.directionOf(root);
			SubtreeLayout subTreeLayout = new SubtreeLayout(this, context);
			ChildCollector childCollector = new ChildCollector(this);

			// Each root gets a fresh collector, so the children are registered under the compound
			// again for every root, chained from the compound's nearest existing child.
			if (compound != null && children != null) {
				DiagramItem before = findNeighbour(compound, children, request.getRegistry());

				for (DiagramItem child : children) {
					childCollector.registerChild(compound, child, before);
					before = child;
				}
			}

			subTreeLayout.computeSize(root, direction, childCollector, diagram.getZoom(), request.getRegistry());
			subTreeLayout.placeChildren(direction, root, true, childCollector, diagram.getZoom(), request.getRegistry(), nbr, or, n);
			commitLayout(diagram, request.getRegistry());
			subTreeLayout.normalizeBounds(true, diagram, request.getRegistry(), nbr);

			// layout diagram connections
			for (DeferredAction action : or) {
				action.apply(n);
			}
		}
	}

	@Override
	public void layoutElement(DiagramItem element, SelectionRequest request) {
		int direction = LayoutUtil.directionOf(element);

		// Direction 0 or LayoutMode 1 goes to SingleElementLayouter and skips the tree layout
		// entirely.
		if ((direction == 0) || (1 == LayoutMode.of(request.getContext()))) {
			// use simple method for one shot elements
			SingleElementLayouter oneShotLayouter = new SingleElementLayouter();
			oneShotLayouter.layoutElement(element, request);
			return;
		}

		DiagramElement root = (DiagramElement) element;
		ArrayList<ShapeFigure> nbr = new ArrayList<ShapeFigure>();
		ArrayList<DeferredAction> or = new ArrayList<DeferredAction>();
		ConnectorOrder n = new ConnectorOrder(request.getContext());
		SubtreeLayout subTreeLayout = new SubtreeLayout(this, request.getContext());
		ChildCollector childCollector = new ChildCollector(this);

		subTreeLayout.computeSize(element, direction, childCollector, root.getZoom(), request.getRegistry());
		// With false, existing connectors of the children are reused and none are created.
		subTreeLayout.placeChildren(direction, element, false, childCollector, root.getZoom(), request.getRegistry(), nbr, or, n);
		commitLayout(root.getDiagram(), request.getRegistry());
		subTreeLayout.normalizeBounds(true, root.getDiagram(), request.getRegistry(), nbr);

		// layout diagram connections
		for (DeferredAction action : or) {
			action.apply(n);
		}
	}

	@Override
	public void layoutSelection(Diagram diagram, SelectionRequest request) {
		ArrayList<DiagramItem> roots = new ArrayList<DiagramItem>();
		DiagramItem[] selection = request.getSelection();

		// collect the roots that are laid out
		if (selection != null) {
			ArrayList<DiagramItem> realSelection = new ArrayList<DiagramItem>();

			// first add parents of childs
			for (DiagramItem element : selection) {
				DiagramItem parent = LayoutUtil.parentOf(element);
				if (parent != null) {
					realSelection.add(parent);
				} else {
					realSelection.add(element);
				}
			}

			// then check roots
			for (DiagramItem element : realSelection) {
				DiagramItem parent = LayoutUtil.parentOf(element);
				boolean addRoot = true;

				// try to find a parent that is also contained in the selection
				while (parent != null) {
					if (realSelection.contains(parent)) {
						addRoot = false;
						break;
					}

					parent = LayoutUtil.parentOf(parent);
				}

				// if marked as root add it
				if (addRoot && !roots.contains(element)) {
					roots.add(element);
				}
			}
		}

		for (DiagramItem root : roots) {
			ArrayList<ShapeFigure> nbr = new ArrayList<ShapeFigure>();
			ArrayList<DeferredAction> or = new ArrayList<DeferredAction>();
			ConnectorOrder n = new ConnectorOrder(request.getContext());
			int direction = LayoutUtil.directionOf(root);
			SubtreeLayout subTreeLayout = new SubtreeLayout(this, request.getContext());
			ChildCollector childCollector = new ChildCollector(this);

			subTreeLayout.computeSize(root, direction, childCollector, diagram.getZoom(), request.getRegistry());
			subTreeLayout.placeChildren(direction, root, false, childCollector, diagram.getZoom(), request.getRegistry(), nbr, or, n);
			commitLayout(diagram, request.getRegistry());
			subTreeLayout.normalizeBounds(true, diagram, request.getRegistry(), nbr);

			// layout diagram connections
			for (DeferredAction action : or) {
				action.apply(n);
			}
		}
	}

	/**
	 * Lays out the given element and all its descendants as a tree.
	 *
	 * @param element the root of the subtree
	 */
	public void layoutTree(DiagramItem element) {
		layoutTreeIn(element, (LayoutContext) null);
	}

	/**
	 * Lays out the given element and all its descendants as a tree.
	 *
	 * @param element the root of the subtree
	 * @param context the layout context, or null for the diagram's own
	 */
	public void layoutTreeIn(DiagramItem element, LayoutContext context) {
		Diagram diagram = ((DiagramElement) element).getDiagram();
		ShapeRegistry registry = new ShapeRegistry();
		registry.viewOf(diagram);

		// A null context falls back to the diagram's own LayoutContext.
		if (context == null) {context = LayoutContext.of(diagram);}

		ArrayList<ShapeFigure> nbr = new ArrayList<ShapeFigure>();
		ArrayList<DeferredAction> or = new ArrayList<DeferredAction>();
		ConnectorOrder n = new ConnectorOrder(context);
		int direction = LayoutUtil.directionOf(element);
		SubtreeLayout subTreeLayout = new SubtreeLayout(this, context);
		ChildCollector childCollector = new ChildCollector(this);

		subTreeLayout.computeSize(element, direction, childCollector, diagram.getZoom(), registry);
		subTreeLayout.placeChildren(direction, element, false, childCollector, diagram.getZoom(), registry, nbr, or, n);
		commitLayout(diagram, registry);
		subTreeLayout.normalizeBounds(true, diagram, registry, nbr);

		// layout diagram connections
		for (DeferredAction action : or) {
			action.apply(n);
		}
	}
}
