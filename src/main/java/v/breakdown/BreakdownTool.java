/*
 * Base for breakdown diagram tools that act on one target element. setTarget records the element.
 * canApplyTo and setLocation work out its depth, its index among its siblings and the sibling
 * count, then pass these to the subclass's canMove and moveElement, which decide whether the tool
 * applies and where it is placed. On a click, performAction runs the subclass's applyTo inside a
 * ChangeTracker and TransformChoice transaction, and afterAction selects, reveals and focuses the
 * returned element. Helpers compute slot positions around the selection with a 6-pixel gap,
 * reorder a parent's model children with undo recording, and position or re-lay out elements after
 * a change.
 */
package v.breakdown;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import v.canvas.CanvasItem;
import v.canvas.Connector;
import v.canvas.ConnectorFactory;
import v.canvas.DiagramCanvas;
import v.canvas.ModelElement;
import v.canvas.SelectionModel;
import v.canvas.ShapeFactory;
import v.diagram.Diagram;
import v.diagram.EditInfo;
import v.diagram.ElementTool;
import diagram.layout.DiagramItem;
import diagram.layout.DiagramLayouter;
import diagram.layout.LayoutContext;
import diagram.layout.LayoutMode;
import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import app.datatable.MetaModelElement;
import v.model.PersistentElement;
import v.session.ChangeTracker;
import app.edit.EditSession;
import v.transform.TransformMode;
import v.undo.ElementUndoRecord;
import v.undo.TransformChoice;

/**
 * Superclass for breakdown diagram editing tools.
 */
public abstract class BreakdownTool extends ElementTool {
	/**
	 * Target set through setTarget; while it is null, setLocation just follows the given
	 * coordinates.
	 */
	private BreakdownElement draggedElement;

	/**
	 * Element returned by the last applyTo, passed from performAction to afterAction and cleared
	 * there once handled.
	 */
	private BreakdownElement createdElement;

	public BreakdownTool(Diagram diagram, int type, Icon icon,
			String labelKey, ConnectorFactory renderer, ShapeFactory creator) {
		super(diagram, type, icon, labelKey, renderer,
				creator);
	}

	protected final void setDraggedElement(BreakdownElement el) {
		draggedElement = el;
	}

	protected final BreakdownElement getDraggedElement() {
		return draggedElement;
	}

	@Override
	protected final boolean isRepeatable() {
		return false;
	}

	@Override
	public final void setTarget(ModelElement el) {
		// The cast means any target must be a BreakdownElement; it is stored before the superclass
		// sees it.
		setDraggedElement((BreakdownElement) el);
		super.setTarget(el);
	}

	@Override
	protected final void reset() {
		super.reset();
		// Reset also drops any element or connector highlight left by the previous use.
		setHighlighted((ModelElement) null);
		setHighlightedConnector((Connector) null);
	}

	@Override
	public final boolean canApplyTo(CanvasItem onElement) {
		if (super.canApplyTo(onElement)) {
			BreakdownElement el = ((BreakdownElement) onElement);
			// Elements on a diagram in TransformMode are refused before any tree position is
			// computed.
			if (el.getDiagram() instanceof TransformMode) {
				return false;
			}
		} else {
			return false;
		}
		BreakdownElement element = ((BreakdownElement) onElement);
		// Depth 0 is the root, which keeps index -1 and 0 siblings; MoveTool.canMove refuses that
		// case.
		int level = BreakdownTree.depthOf(element);
		int index = -1;
		int siblings = 0;
		if (level > 0) {
			BreakdownElement parent = BreakdownTree.parentOf(element);
			DiagramLayouter dl = new DiagramLayouter();
			DiagramItem[] elements = dl.childrenOf(parent);
			// Index among the parent's laid-out children, e.g. the second of three children gives
			// index 1 and siblings 3.
			index = Arrays.asList(elements).indexOf(element);
			siblings = elements.length;
		}
		// The element's own bounds serve as the selection bounds, and the tool's getSize() as the
		// size of the item being placed.
		return canMove(element, level, index, siblings,
				element.getBounds(), getSize());
	}

	protected abstract boolean canMove(BreakdownElement element, int level, int index, int siblings,
			Rectangle selectionBounds, Dimension selectionSize);

	@Override
	public final boolean canConnect(CanvasItem sourceEl, CanvasItem targetEl, String location) {
		// Breakdown tools never start or reconnect connectors; both checks always answer false.
		return false;
	}

	@Override
	public final boolean canReconnect(CanvasItem connElement, DiagramCanvas diagram, Point[] manipulationPoints,
			Point cursorPos) {
		return false;
	}

	@Override
	public final void setLocation(int x, int y) {
		BreakdownElement element = getDraggedElement();
		// Without a target the tool follows the point; with one, its place comes from the target's
		// tree position and x and y are not used.
		if (element == null) {
			placeAt(x, y);
		} else {
			int level = BreakdownTree.depthOf(element);
			int index = -1;
			int siblings = 0;
			if (level > 0) {
				BreakdownElement parent = BreakdownTree.parentOf(element);
				DiagramLayouter dl = new DiagramLayouter();
				DiagramItem[] elements = dl.childrenOf(parent);
				index = Arrays.asList(elements).indexOf(element);
				siblings = elements.length;
			}
			moveElement(element, level, index, siblings,
					element.getBounds(), getSize());
		}
	}

	protected final void placeAt(int x, int y) {
		super.setLocation(x, y);
	}

	protected abstract void moveElement(BreakdownElement element, int level, int index, int siblings,
			Rectangle selectionBounds, Dimension selectionSize);

	/**
	 * Spacing in pixels between slots and between the selection and anything placed beside it.
	 */
	private final int gap = 6;

	/**
	 * Left edge of slot number slot when slots boxes of the selection size, separated by gap, are
	 * centred on the selection's horizontal centre. Example: width 80, 2 slots, centre 200 gives a
	 * total of 166, so slot 0 starts at 117 and slot 1 at 203.
	 */
	protected final int horizontalSlot(int slot, int slots, Rectangle selectionBounds,
			Dimension selectionSize) {
		// Math.max keeps a slot count of zero from yielding a negative gap total.
		double offset = Math.max(0, slots - 1) * gap
				+ selectionSize.getWidth() * slots;
		double left = selectionBounds.getCenterX() - offset / 2;
		for (int i = 0; i < slot; i++) {
			left += selectionSize.getWidth() + gap;
		}
		return (int) left;
	}

	/**
	 * Vertical counterpart of horizontalSlot: for example, height 40, 2 slots and centre 100 give
	 * a total of 86, so slot 0 starts at 57.
	 */
	protected final int verticalSlot(int slot, int slots, Rectangle selectionBounds,
			Dimension selectionSize) {
		double offset = Math.max(0, slots - 1) * gap
				+ selectionSize.getHeight() * slots;
		double top = selectionBounds.getCenterY() - offset / 2;
		for (int i = 0; i < slot; i++) {
			top += selectionSize.getHeight() + gap;
		}
		return (int) top;
	}

	/**
	 * Right edge sits one gap before the selection: minX 100 and width 80 give x 14.
	 */
	protected final int leftOf(Rectangle selectionBounds, Dimension selectionSize) {
		return (int) (selectionBounds.getMinX() - selectionSize.getWidth() - gap);
	}

	/**
	 * Only the selection's right edge matters; selectionSize is not needed.
	 */
	protected final int rightOf(Rectangle selectionBounds, Dimension selectionSize) {
		return (int) (selectionBounds.getMaxX() + gap);
	}

	/**
	 * Bottom edge sits one gap above the selection: minY 100 and height 40 give y 54.
	 */
	protected final int above(Rectangle selectionBounds, Dimension selectionSize) {
		return (int) (selectionBounds.getMinY() - selectionSize.getHeight() - gap);
	}

	protected final int below(Rectangle selectionBounds, Dimension selectionSize) {
		return (int) (selectionBounds.getMaxY() + gap);
	}

	/**
	 * Direction code: 1 is left, 2 right, 3 above and 4 below; positionNewElement treats 5 like 4,
	 * and other values do nothing there.
	 */
	protected abstract int getDirection();

	/**
	 * Label stored in the EditInfo of the transaction that performAction opens.
	 */
	protected abstract String getActionName();

	@Override
	protected final void performAction(MouseEvent arg0) {
		// Tracking and the TransformChoice transaction wrap applyTo, so its model changes form one
		// edit named by getActionName; highlights are cleared before commit.
		ChangeTracker.start();
		TransformChoice sc = new TransformChoice();
		sc.setInfo(new EditInfo((byte) 0, getEditContext(),
				getActionName(), 0));
		sc.begin();

		// The result is held for afterAction, which runs after this method.
		createdElement = applyTo(getDraggedElement());

		setHighlighted((ModelElement) null);
		setHighlightedConnector((Connector) null);
		sc.commit();
	}

	@Override
	protected void afterAction(MouseEvent ev) {
		super.afterAction(ev);
		BreakdownElement be = createdElement;
		// Only a non-null result is selected, revealed and focused, and the field is reset so a
		// later action cannot reuse it.
		if (be != null) {
			Diagram diagram = be.getDiagram();
			SelectionModel selection = diagram.getSelectionModel();
			selection.select(be, false);
			selection.setFocused(true);

			be.setSelected(true);
			diagram.reveal(be);
			be.requestFocus();

			// The refresh is queued on the Swing event thread, so it runs after the current event
			// is finished; only tools whose needsDeferredRefresh is true, such as insert tools,
			// ask for it.
			if (needsDeferredRefresh()) {
				SwingUtilities.invokeLater(new DeferredRefresh(this, be));
			}
			createdElement = null;
		}
	}

	protected abstract BreakdownElement applyTo(BreakdownElement selectedElement);

	protected abstract boolean needsDeferredRefresh();

	/**
	 * Rebuilds the parent model element's child order with first placed next to second: before it
	 * when reverse is true, after it otherwise. With second null, first goes to the front when
	 * reverse is true and to the end otherwise. Example: children A B C with first C, second A and
	 * reverse true give C A B; first A, second B and reverse false give B A C.
	 */
	protected final void reorderSiblings(BreakdownElement parent, BreakdownElement first, BreakdownElement second,
			boolean reverse) {
		MetaModelElement parentElement = parent.getMetaModelElement();
		MetaModelElement firstElement = first.getMetaModelElement();
		MetaModelElement secondElement;
		if (second != null) {
			secondElement = second.getMetaModelElement();
		} else {
			secondElement = null;
		}
		MetaElementCollection childrenCollection = new MetaElementCollectionImpl();
		MetaModelElement[] children = parentElement.toChildrenArray();
		if (secondElement == null) {
			if (reverse) {
				childrenCollection.addMetaModelElement(firstElement);
			}
		}
		for (MetaModelElement child : children) {
			if (child == secondElement) {
				if (reverse) {
					childrenCollection.addMetaModelElement(firstElement);
					childrenCollection.addMetaModelElement(secondElement);
				} else {
					childrenCollection.addMetaModelElement(secondElement);
					childrenCollection.addMetaModelElement(firstElement);
				}
			} else if (child == firstElement) {
				// The old slot of first is skipped, so it is not also kept at its former position.
				continue;
			} else {
				childrenCollection.addMetaModelElement(child);
			}
		}
		if (secondElement == null) {
			if (!reverse) {
				childrenCollection.addMetaModelElement(firstElement);
			}
		}
		// The parent's prior state is recorded in the current edit session, if there is one,
		// before reordering; the cast requires the parent model element to be a PersistentElement.
		EditSession session = EditSession.getCurrent();
		if (session != null) {
			session.record(new ElementUndoRecord(
					(PersistentElement) parentElement));
		}
		parentElement.reorderChildren(childrenCollection);
	}

	/**
	 * In layout mode 2 the inserted element is moved flush against relativeElement on the side
	 * given by getDirection, with no gap, and nothing happens if either element is null. In any
	 * other mode the whole tree is laid out again from its root, and the two element arguments are
	 * not used.
	 */
	protected final void positionNewElement(BreakdownElement insertionParent,
			BreakdownElement relativeElement, BreakdownElement insertedElement) {
		LayoutContext metrics = LayoutContext
				.forElement(insertionParent);
		if (LayoutMode.of(metrics) == 2) {
			if (relativeElement != null && insertedElement != null) {
				switch (getDirection()) {
				case 1:
					// Direction 1 places it directly to the left: relative x 200 and inserted
					// width 80 give x 120 at the same y.
					insertedElement.moveTo(relativeElement
							.getX()
							- insertedElement.getWidth(), relativeElement
							.getY());
					insertedElement.updateBounds();
					break;
				case 2:
					insertedElement.moveTo(relativeElement
							.getX()
							+ relativeElement.getWidth(), relativeElement
							.getY());
					insertedElement.updateBounds();
					break;
				case 3:
					insertedElement.moveTo(relativeElement
							.getX(), relativeElement.getY()
							- insertedElement.getHeight());
					insertedElement.updateBounds();
					break;
				case 4:
				case 5:
					insertedElement.moveTo(relativeElement
							.getX(), relativeElement.getY()
							+ relativeElement.getHeight());
					insertedElement.updateBounds();
					break;
				default:
					break;
				}
			}
		} else {
			BreakdownElement top = insertionParent;
			BreakdownElement parent;
			// Climbs until parentOf returns null, so the layout always starts at the tree's root.
			while ((parent = BreakdownTree.parentOf(top)) != null) {
				top = parent;
			}
			DiagramLayouter dl = new DiagramLayouter();
			dl.layoutTree(top);
		}
	}

}
